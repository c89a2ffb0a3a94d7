/*
 * Turns a deep-link string into the screens that show it, or passes it to the web view or an app
 * chooser. handleDeepLink first makes the link absolute and rewrites the app's own scheme. It then
 * walks an ordered chain of is… predicates, each a string test built from the base URL and a
 * string resource, and the first match picks a create… builder. Most builders cut an id, slug or
 * token from the end of the URL and put it in an extra. The result is usually the home screen with
 * one detail screen above it, started together. The base URL resolver and the user data manager
 * are created lazily and shared by every check.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.BaseApplication
import com.google.gson.Gson
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.data.firebase.entity.CommonFirebaseResponse
import com.evrinex.data.oppmantodos.entity.TodoNewFirebaseResponse
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.ViewDLItemScreen
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.ViewFolderScreenNew
import com.evrinex.evrinex.bundleMultitenancy.auth.host.MultitenancyAuthScreen
import com.evrinex.evrinex.bundleTorveFen.todos.TodoListActivity
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.evrinex.evrinex.core.config.presentation.InitialActivity
import com.evrinex.evrinex.core.faq.presentation.details.FAQDetailsScreen
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.evrinex.evrinex.core.leaderboards.view.LeaderboardDetailsScreen
import com.evrinex.evrinex.core.profile.presentation.EditProfileScreen
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.evrinex.evrinex.core.program.view.ui.TaskProgramScreen
import com.evrinex.evrinex.core.program.view.ui.TaskProgramsScreen
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import com.evrinex.evrinex.core.task.view.ui.history.TaskHistoryScreen
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The Context reads the string resources that make up each URL pattern and starts the activities;
 * every intent built here carries FLAG_ACTIVITY_NEW_TASK.
 */
class LinkingUtil(private val context: Context) : KoinComponent {

    /**
     * Parses JSON payloads in isTodoLink and createTodoIntent.
     */
    private val gson = Gson()
    /**
     * Starts false, so isExternalLink matches nothing until setExternalLinksEnabled(true) is
     * called; until then such links reach the else branch of handleDeepLink.
     */
    private var externalLinksEnabled: Boolean = false
    private var profileIdLinksEnabled: Boolean = true
    /**
     * Koin's inject returns a Lazy, so the UserDataManager is looked up on the first
     * getUserDataManager call, not at construction.
     */
    private val userDataManagerLazy = inject<UserDataManager>()
    /**
     * One BaseUrlResolver is made on the first getBaseUrl call and reused afterwards.
     */
    private val urlProvider = lazy {
        createUrlProvider()
    }

    /**
     * Exact equality, so a link with any extra path, query or a different trailing slash is not
     * treated as home.
     */
    private fun isHomeLink(url: String): Boolean {
        return url == getBaseUrl()
    }

    /**
     * Exact equality like isHomeLink; a query string or fragment makes the link fall through to
     * later checks.
     */
    private fun isProfileLink(url: String): Boolean {
        return url == getBaseUrl() + context.getString(R.string.profile_url)
    }

    private fun isEditProfileLink(url: String): Boolean {
        return url == getBaseUrl() + context.getString(R.string.edit_profile_url)
    }

    private fun isProgramPageLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.program_page_trigger))
    }

    /**
     * Both the base-prefixed menu trigger and the personal sharing trigger must appear. Any match
     * here also satisfies isDlMenuPageLink, so this branch must stay above that one in
     * handleDeepLink.
     */
    private fun isPersonalSharingPageLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.dl_menu_page_trigger)) && url.contains(
            context.getString(R.string.dl_personal_sharing_page_trigger)
        )
    }

    /**
     * Unlike most checks, the menu trigger is not prefixed with the base URL, so any URL carrying
     * both triggers matches, whatever its host.
     */
    private fun isSharedFilePageLink(url: String): Boolean {
        return url.contains(context.getString(R.string.dl_menu_page_trigger))
                && url.contains(context.getString(R.string.dl_shared_file_page_trigger))
    }

    private fun isSharedFolderPageLink(url: String): Boolean {
        return url.contains(context.getString(R.string.dl_menu_page_trigger))
                && url.contains(context.getString(R.string.dl_shared_folder_page_trigger))
    }

    private fun isDlFileNewLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.dl_menu_page_trigger))
                && url.contains(context.getString(R.string.dl_file_page_trigger_new))
    }

    private fun isDlFileNewPageLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.dl_menu_page_trigger))
                && url.contains(context.getString(R.string.dl_file_page_trigger_new))
    }

    private fun isPersonalFolderPageLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.dl_personal_folder_page_trigger))
    }

    private fun isDlFolderPageLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.dl_folder_page_trigger))
    }

    private fun isDlMenuPageLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.dl_menu_page_trigger))
    }

    private fun isLeaderBoardsLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.leader_boards))
    }

    private fun isAttributeLeaderBoardLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.attribute_leader_board))
    }

    private fun isCommunityLeaderBoardLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.community_leader_board))
    }

    private fun isSpecificLeaderBoardLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.specific_leader_board))
    }

    private fun isCommunitiesLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.communities))
    }

    private fun isSpecificCommunityLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.specific_community))
    }

    private fun isSpecificDiscussionLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.specific_discussion))
    }

    private fun isDiscussionsLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.discussions))
    }

    private fun isHelpPageLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.help_page_trigger))
    }

    private fun isContactUsLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.contact_us))
    }

    private fun isConversationsLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.conversations))
    }

    private fun isReportPageLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.report_page_trigger))
    }

    private fun isTasksHistoryLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.tasks_history_url))
    }

    /**
     * Builds the task history intent from the filter parameters (tag, taskProgram, status) of the url.
     * */
    private fun createTasksHistoryIntent(url: String): Intent {
        // removePrefix only strips when the URL starts with base plus route; otherwise the whole
        // URL is kept and becomes part of the first parameter.
        fun removeParam(url: String): String {
            val param = getBaseUrl() + context.getString(R.string.tasks_history_url)
            return url.removePrefix(param)
        }

        // Support for multiple tag, programId and/or status
        val rawParams = removeParam(url).split("&")

        // Ids that don't parse as Long are skipped; statuses are kept as raw strings. Example:
        // "tag=3&status=open&taskProgram=7&tag=x" gives tags [3], programs [7], statuses ["open"].
        val selectedTagIds = ArrayList<Long>()
        val selectedProgramsHydraIds = ArrayList<Long>()
        val selectedStatuses = ArrayList<String>()

        rawParams.forEach { rawParam ->
            val value = rawParam.substring(startIndex = rawParam.lastIndexOf('=') + 1)
            // Keys are matched by substring in this order, so a parameter containing "tag" counts
            // as a tag even if it also contains "status". Parameters matching none are ignored.
            when {
                rawParam.contains("tag") -> {
                    value.toLongOrNull()?.let { selectedTagIds.add(it) }
                }

                rawParam.contains("taskProgram") -> {
                    value.toLongOrNull()?.let { selectedProgramsHydraIds.add(it) }
                }

                rawParam.contains("status") -> {
                    selectedStatuses.add(value)
                }
            }
        }
        return Intent(context, TaskHistoryScreen::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Each extra is only added when at least one value was found, so the screen sees no
            // extra at all rather than an empty array.
            if (selectedProgramsHydraIds.isNotEmpty()) {
                putExtra(
                    "selected_programs_hydra_ids", selectedProgramsHydraIds.toLongArray()
                )
            }
            if (selectedStatuses.isNotEmpty()) {
                putExtra("selected_statuses", selectedStatuses)
            }
            if (selectedTagIds.isNotEmpty()) {
                putExtra("selected_tags_ids", selectedTagIds.toLongArray())
            }
        }
    }

    private fun isTasksUrlLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.tasks_url))
    }

    private fun createUserTaskIntent(url: String): Intent {
        val intent = Intent(context, UserTaskDetailsActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Two URL shapes are handled: a trailing id names a user task, an id followed by "/view"
        // names a task. Example: ".../42" sets user_task_extra_id to 42; ".../42/view" becomes
        // ".../42" and sets selected_task_extra_id to 42. A non-numeric id puts a null Long in the
        // extra.
        if (!url.endsWith("/view")) {
            // User task url
            val value = url.substring(startIndex = url.lastIndexOf('/') + 1)
            intent.putExtra("user_task_extra_id", value.toLongOrNull())
            return intent
        } else {
            // Task url
            val value = url.replace("/view", "")
            val startIndex = value.lastIndexOf("/")
            val id = value.substring(startIndex = startIndex + 1)
            intent.putExtra("selected_task_extra_id", id.toLongOrNull())
            return intent
        }
    }

    private fun isTasksPathLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.tasks))
    }

    private fun isTodoLink(url: String): Boolean {
        // The whole link string is read as a JSON payload, not as a URL.
        val todoFirebaseResponse =
            gson.fromJsonOrNull(url, CommonFirebaseResponse::class.java)

        // A null response matches neither title, so a link that yields no response returns false.
        return todoFirebaseResponse?.title == "core.todo.new" || todoFirebaseResponse?.title == "core.todo.reminder"
    }

    private fun createFaqItemIntent(url: String): Intent {
        // The id is the text after the last '-', kept as a String; for "#item-12" that is "12".
        // Without any '-', the whole URL is used.
        val id = url.substring(startIndex = url.lastIndexOf('-') + 1)
        val intent = Intent(context, FAQDetailsScreen::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("help_page_details_trigger_extra", id)
        return intent
    }

    private fun isHelpArticleLink(url: String): Boolean {
        // The slug is the text after the last '/'. A URL ending in '/' gives an empty slug and is
        // not an article, and neither is the help route itself.
        val slug = url.substring(startIndex = url.lastIndexOf('/') + 1)
        return slug.isNotEmpty() && slug != context.getString(R.string.help_page_trigger)
    }

    private fun isUsersLink(url: String): Boolean {
        return url.contains(getBaseUrl() + "users/")
    }

    private fun isWidgetsLink(url: String): Boolean {
        return url.contains(getBaseUrl() + "users/") && url.contains("widgets/")
    }

    private fun createUserProfileIntent(url: String): Intent? {
        if (profileIdLinksEnabled) {
            // Returns null when the last path segment is missing or not a Long; withBackStack then
            // drops it, so only home opens.
            val id = Uri.parse(url).lastPathSegment?.toLongOrNull() ?: return null
            val userProfileIntent = Intent(context, ProfileScreen::class.java)
            userProfileIntent.putExtra("user_id_extra", id)
            userProfileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return userProfileIntent
        }

        return null
    }

    private fun createFaqSlugIntent(url: String): Intent {
        // Same slug rule as isHelpArticleLink; the slug is passed as a String.
        val slug = url.substring(startIndex = url.lastIndexOf('/') + 1)
        val intent = Intent(context, FAQDetailsScreen::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("help_page_slug_extra", slug)
        return intent
    }

    private fun isInternalSsoLink(url: String): Boolean {
        return url.contains(getBaseUrl() + context.getString(R.string.internal_sso_trigger))
    }

    private fun createSsoIntent(token: String): Intent {
        val intent = Intent(context, InitialActivity::class.java)
        intent.putExtra("sso_token_extra", token)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    private fun isExternalLink(url: String): Boolean {
        // True only when enabled. Links with messaging, mail, SMS or phone schemes are never
        // external here, so they reach the else branch and open through a chooser.
        return externalLinksEnabled && !(
                url.startsWith("https://wa.me/")
                        || url.startsWith("whatsapp://")
                        || url.startsWith("mailto:")
                        || url.startsWith("sms:")
                        || url.startsWith("tel:")
                )
    }

    private fun isChangePasswordLink(url: String): Boolean {
        val path = context.getString(R.string.change_password_trigger)
        // Matches the route under either the resolved base URL or the fixed https host.
        return url.contains(getBaseUrl() + path)
                || url.contains("https://app.example/" + path)
    }

    private fun isSignUpInvitationLink(url: String): Boolean {
        val path = context.getString(R.string.sign_up_invitation_trigger)
        return url.contains(getBaseUrl() + path)
                || url.contains("https://app.example/" + path)
    }

    private fun createLeaderboardIntent(url: String): Intent {
        // The id is the text after the last '/', kept as a String; a trailing slash gives an empty
        // id.
        val startIndex = url.lastIndexOf("/")
        val id = url.substring(startIndex = startIndex + 1)
        val intent = Intent(context, LeaderboardDetailsScreen::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("leaderboard_id_extra", id)
        return intent
    }

    private fun createCommunityIntent(url: String): Intent {
        // lastPathSegment leaves out query and fragment. toLong throws NumberFormatException on an
        // empty or non-numeric segment; handleDeepLink wraps this call in runCatching, so home
        // opens alone.
        val id = Uri.parse(url).lastPathSegment.orEmpty()
        val intent = Intent(context, CommunityDetailsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("selected_community_extra_id", id.toLong())
        return intent
    }

    private fun createDiscussionIntent(url: String): Intent {
        // Same parsing as createCommunityIntent; a non-numeric segment throws, and the caller's
        // runCatching turns that into null.
        val id = Uri.parse(url).lastPathSegment.orEmpty().toLong()
        return DiscussionIntentFactory.newDiscussionIntent(context, id).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * The trailing id is stored as both the parent folder id and the file id. dlType is written by
     * its enum name and is GLOBAL unless the caller passes another.
     */
    private fun createDlFolderIntent(url: String, dlType: DLType = DLType.GLOBAL): Intent {
        val startIndex = url.lastIndexOf("/")
        val id = url.substring(startIndex = startIndex + 1)
        val intent = Intent(context, ViewFolderScreenNew::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("dl_type_extra", dlType.name)
        intent.putExtra("folder_navigation_parent_id_extra", id)
        intent.putExtra(
            "dl_file_id_extra",
            id
        )
        return intent
    }

    private fun createDlItemIntent(url: String, dlType: DLType = DLType.GLOBAL): Intent {
        val startIndex = url.lastIndexOf("/")
        val id = url.substring(startIndex = startIndex + 1)
        val intent = Intent(context, ViewDLItemScreen::class.java)
        intent.putExtra("dl_file_id_extra", id)
        intent.putExtra("dl_type_extra", dlType.name)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    private fun createEditProfileIntent(): Intent {
        val intent = Intent(context, EditProfileScreen::class.java)
        // setFlags replaces any existing flags rather than adding to them. CLEAR_TOP reuses an
        // instance already in the task and closes the activities above it.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        return intent
    }

    private fun createSharedDlItemIntent(url: String): Intent {
        val startIndex = url.lastIndexOf("/")
        val id = url.substring(startIndex = startIndex + 1)
        val intent = Intent(context, ViewDLItemScreen::class.java)
        intent.putExtra("dl_file_id_extra", id)
        // Uses the literal "SHARED" instead of a DLType value's name.
        intent.putExtra("dl_type_extra", "SHARED")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    private fun createSharedFolderIntent(url: String): Intent {
        val startIndex = url.lastIndexOf("/")
        val id = url.substring(startIndex = startIndex + 1)
        val intent = Intent(context, ViewFolderScreenNew::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("dl_type_extra", "SHARED")
        intent.putExtra("folder_navigation_parent_id_extra", id)
        intent.putExtra(
            "dl_file_id_extra",
            id
        )
        return intent
    }

    private fun createTaskProgramIntent(url: String): Intent {
        // Example: ".../15/?tab=a#x" is cut to ".../15/", loses its trailing slash, and yields id
        // "15", which opens TaskProgramScreen with 15L. An empty last segment, or one equal to the
        // program route, opens the list screen instead.
        var path = url.substringBefore('#').substringBefore('?')
        if (path.endsWith("/")) {
            path = path.substring(startIndex = 0, endIndex = path.lastIndexOf("/"))
        }

        val id = path.substringAfterLast("/")

        if (id.isNotEmpty() && id != context.getString(R.string.program_page_trigger)) {
            val intent = Intent(context, TaskProgramScreen::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("program_page_trigger_extra", id.toLong())
            return intent
        }

        val intent = Intent(context, TaskProgramsScreen::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(
            "task_programs",
            "task_programs"
        )
        return intent
    }

    private fun createProfileIntent(): Intent? {
        // Returns null when no user is signed in; withBackStack drops the null.
        val user = getUserDataManager().getCurrentUser()
        if (user == null) {
            return null
        }

        val userId = user.id
        val intent = Intent(context, ProfileScreen::class.java)
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        intent.putExtra("user_id_extra", userId)
        return intent
    }

    private fun createAuthIntent(url: String, tokenName: String): Intent {
        // The token is everything after the last '/' and is stored under the extra name the caller
        // chooses.
        val token = url.substringAfterLast("/")
        val intent = Intent(context, MultitenancyAuthScreen::class.java)
        intent.putExtra(tokenName, token)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        return intent
    }

    private fun createTodoIntent(link: String): Intent {
        val todoFirebaseResponse =
            gson.fromJsonOrNull(link, TodoNewFirebaseResponse::class.java)
        return Intent(context, TodoListActivity::class.java).apply {
            putExtra("todo_item_id_extra", todoFirebaseResponse?.id)
            putExtra("todo_item_title_extra", todoFirebaseResponse?.todoTitle)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun appendAccessToken(url: String): String {
        // Example: a URL already holding "?page=2" gets "&access_token=T", and one without '?'
        // gets "?access_token=T". T is the current user's token with "Bearer " removed.
        var modifiedUrl: String? = url
        val user = getUserDataManager().getCurrentUser()
        var token: String? = user?.accessToken
        token = token?.replace("Bearer ", "")
        modifiedUrl += if (modifiedUrl?.contains("?") == true) {
            "&access_token=$token"
        } else {
            "?access_token=$token"
        }

        return modifiedUrl ?: ""
    }

    private fun createUrlProvider(): BaseUrlResolver {
        return BaseUrlResolver()
    }

    private fun getUrlProvider(): BaseUrlResolver {
        return urlProvider.value
    }

    fun setExternalLinksEnabled(enabled: Boolean) {
        externalLinksEnabled = enabled
    }

    private fun getUserDataManager(): UserDataManager {
        return userDataManagerLazy.value
    }

    private fun getBaseUrl(): String {
        // Resolved again on each call with the application context, and every is… check calls it,
        // so one link consults the resolver many times.
        return getUrlProvider().resolveBaseUrl(context.applicationContext)
    }

    /**
     * Handle deep link.
     * @param link deep link
     * @return true if deep link was handled by this method, otherwise returns false.
     */
    fun handleDeepLink(link: String?): Boolean {
        // Null or blank links are not handled, and the caller gets false.
        if (link.isNullOrBlank()) {
            return false
        }
        // A link relative to the server (a push's "/discussions/2") is read against the base URL
        val absolute = if (link.startsWith("/")) getBaseUrl().trimEnd('/') + link else link
        // Pages opened through the app's own scheme (rwapp://, see the manifest) are the pages of the base URL (in its scheme), or https pages
        val rwapp = context.getString(R.string.rwapp_scheme) + "://"
        // This local link shadows the parameter, so every check below sees the rewritten string.
        // The base-host replacement must run before the generic one, or that host would get https
        // instead of the base URL's own scheme.
        val link = if (isOpenAppDeepLink(absolute)) absolute else absolute.replaceFirst(rwapp + getBaseUrl().substringAfter("://"), getBaseUrl()).replaceFirst(rwapp, context.getString(R.string.https_scheme) + "://")

        // Drops the home screen while the app is not initialized, and intents that could not be built
        fun withBackStack(intents: List<Intent?>): List<Intent> {
            // isHomeIntent returns false for null, so nulls survive removeAll and are removed by
            // filterNotNull.
            val preparedIntents = intents.toMutableList()

            // Before initialization a profile link, for example, opens the profile screen alone.
            // If its intent was null as well, the list is empty.
            if (!BaseApplication.isAppInitialized) {
                preparedIntents.removeAll { it.isHomeIntent() }
            }

            return preparedIntents.filterNotNull()
        }

        // Shared by all branches. Many branches add an extra whose key and value are the same
        // string, naming the section the link points at.
        val mainIntent = Intent(context, HomeScreen::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Every predicate is a string test, so the first matching branch wins and the order
        // matters. Branches that return a list without withBackStack keep home even before the app
        // is initialized.
        val intents = when {
            isHomeLink(link) -> {
                mainIntent.putExtra(
                    "home_page_trigger_extra",
                    "home_page_trigger_extra"
                )
                listOf(mainIntent)
            }

            isProfileLink(link) -> {
                withBackStack(listOf(mainIntent, createProfileIntent()))
            }

            isEditProfileLink(link) -> {
                withBackStack(listOf(mainIntent, createEditProfileIntent()))
            }

            isProgramPageLink(link) -> {
                withBackStack(listOf(mainIntent, createTaskProgramIntent(link)))
            }

            isPersonalSharingPageLink(link) -> {
                mainIntent.putExtra("dl_page_trigger_extra", "dl_page_trigger_extra")
                mainIntent.putExtra("dl_sharing_deep_link", link)
                listOf(mainIntent)
            }

            isSharedFilePageLink(link) -> {
                mainIntent.putExtra("dl_page_trigger_extra", "dl_page_trigger_extra")
                withBackStack(listOf(mainIntent, createSharedDlItemIntent(link)))
            }

            isSharedFolderPageLink(link) -> {
                mainIntent.putExtra("dl_page_trigger_extra", "dl_page_trigger_extra")
                withBackStack(listOf(mainIntent, createSharedFolderIntent(link)))
            }

            isDlFileNewLink(link) -> {
                mainIntent.putExtra("dl_page_trigger_extra", "dl_page_trigger_extra")
                withBackStack(listOf(mainIntent, createDlItemIntent(url = link)))
            }

            isDlFileNewPageLink(link) -> {
                mainIntent.putExtra("dl_page_trigger_extra", "dl_page_trigger_extra")
                withBackStack(listOf(mainIntent, createDlItemIntent(url = link)))
            }

            isPersonalFolderPageLink(link) -> {
                mainIntent.putExtra("dl_page_trigger_extra", "dl_page_trigger_extra")
                withBackStack(listOf(mainIntent, createDlFolderIntent(url = link, dlType = DLType.PERSONAL)))
            }

            isDlFolderPageLink(link) -> {
                mainIntent.putExtra("dl_page_trigger_extra", "dl_page_trigger_extra")
                withBackStack(listOf(mainIntent, createDlFolderIntent(url = link)))
            }

            isDlMenuPageLink(link) -> {
                mainIntent.putExtra("dl_page_trigger_extra", "dl_page_trigger_extra")
                listOf(mainIntent)
            }

            isLeaderBoardsLink(link) -> {
                mainIntent.putExtra(
                    "leader_boards",
                    "leader_boards"
                )
                listOf(mainIntent)
            }

            // Three leaderboard patterns share one builder, which takes the trailing id.
            isSpecificLeaderBoardLink(link) || isAttributeLeaderBoardLink(link) || isCommunityLeaderBoardLink(
                link
            ) -> {
                withBackStack(listOf(mainIntent, createLeaderboardIntent(link)))
            }

            isSpecificCommunityLink(link) -> {
                // runCatching turns a bad community id into null, which withBackStack removes.
                withBackStack(listOf(mainIntent, runCatching { createCommunityIntent(link) }.getOrNull()))
            }

            isCommunitiesLink(link) -> {
                mainIntent.putExtra(
                    "communities",
                    "communities"
                )
                listOf(mainIntent)
            }

            isSpecificDiscussionLink(link) -> {
                // The list holds the same mainIntent object, so the extra added after building the
                // list is still sent.
                val intents = listOf(mainIntent, runCatching { createDiscussionIntent(link) }.getOrNull())
                mainIntent.putExtra(
                    "discussions",
                    "discussions"
                )
                withBackStack(intents)
            }

            isDiscussionsLink(link) -> {
                mainIntent.putExtra(
                    "discussions",
                    "discussions"
                )
                listOf(mainIntent)
            }

            isHelpPageLink(link) -> {
                // A "#item" fragment opens a FAQ entry by id above home, keeping home even before
                // initialization. An article slug opens by slug, and the bare help route opens
                // home with the help extra.
                if (link.contains("#item")) {
                    listOf(mainIntent, createFaqItemIntent(link))
                } else if (isHelpArticleLink(link)) {
                    withBackStack(listOf(mainIntent, createFaqSlugIntent(link)))
                } else {
                    mainIntent.putExtra(
                        "help_page_trigger_extra",
                        "help_page_trigger_extra"
                    )
                    listOf(mainIntent)
                }
            }

            isContactUsLink(link) -> {
                mainIntent.putExtra(
                    "contact_us",
                    "contact_us"
                )
                listOf(mainIntent)
            }

            isConversationsLink(link) -> {
                mainIntent.putExtra(
                    "conversations",
                    "conversations"
                )
                listOf(mainIntent)
            }

            isReportPageLink(link) -> {
                // The report slug is the text after the last '/'; only the home screen is started,
                // with the slug and an up-arrow flag.
                val startIndex = link.lastIndexOf("/")
                val slug = link.substring(startIndex = startIndex + 1)
                mainIntent.putExtra("custom_report_slug_extra", slug)
                mainIntent.putExtra("arrow_up_enabled_extra", true)
                mainIntent.putExtra(
                    "report_page_trigger_extra",
                    "report_page_trigger_extra"
                )
                listOf(mainIntent)
            }

            isTasksHistoryLink(link) -> {
                withBackStack(listOf(mainIntent, createTasksHistoryIntent(link)))
            }

            isTasksUrlLink(link) -> {
                withBackStack(listOf(mainIntent, createUserTaskIntent(link)))
            }

            isTasksPathLink(link) -> {
                mainIntent.putExtra("tasks", "tasks")
                listOf(mainIntent)
            }

            // Returns false before any activity starts. Every widget link also matches
            // isUsersLink, so this branch must come first.
            isWidgetsLink(link) -> {
                // Widget links are not handled here
                return false
            }

            isUsersLink(link) -> {
                withBackStack(listOf(mainIntent, createUserProfileIntent(link)))
            }

            isTodoLink(link) -> {
                listOf(mainIntent, createTodoIntent(link))
            }

            isInternalSsoLink(link) -> {
                // The SSO screen is started without home; the token is the text after the last
                // '/'.
                listOf(createSsoIntent(link.substringAfterLast("/")))
            }

            isChangePasswordLink(link) -> {
                // The change-password and sign-up screens are started alone, with CLEAR_TOP, and
                // read the token under different extra names.
                listOf(
                    createAuthIntent(
                        link,
                        "change_password_token"
                    )
                )
            }

            isSignUpInvitationLink(link) -> {
                listOf(
                    createAuthIntent(
                        link,
                        "sign_up_token"
                    )
                )
            }

            // Counts as handled even though no activity is started here.
            isOpenAppDeepLink(link) -> {
                return true
            }

            // Returning false leaves the link to the caller.
            isExternalLink(link) -> {
                return false
            }

            else -> {
                // Links to the fixed https host go to the web view, not to a chooser.
                if (link?.startsWith("https://app.example/") == true) {
                    // Links to the app's own host open in the app's web view, with the user's access token appended
                    appendAccessToken(link).openUrlInWebView(context)
                    return true
                }

                // Any other link is offered to whichever app can view it, through a chooser with
                // an empty title.
                var chooserIntent = DiscussionIntentFactory.newViewIntent(Uri.parse(link))

                try {
                    chooserIntent = Intent.createChooser(
                        chooserIntent,
                        "",
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(chooserIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        R.string.message_chooser_intent_error,
                        Toast.LENGTH_LONG
                    ).show()
                }

                return true

            }
        }

        // The list is empty when withBackStack removed everything; then nothing starts, but true
        // is still returned.
        if (intents.isNotEmpty()) {
            // startActivities puts the last intent on top with the earlier ones beneath it, so
            // going back from a detail screen lands on home.
            context.startActivities(intents.toTypedArray())
        }

        return true
    }

    private fun isOpenAppDeepLink(url: String): Boolean {
        // Also tested before the scheme rewrite, so these links keep their own scheme and are
        // never turned into https.
        return url.startsWith(context.getString(R.string.open_app_deep_scheme)) && url.contains(
            context.getString(R.string.open_app_deep_link)
        )
    }

    private fun Intent?.isHomeIntent(): Boolean {
        // Compares the class name of the explicit component; a null intent, or one without a
        // component, is not home.
        return this?.component?.className == HomeScreen::class.java.name
    }
}
