/*
 * Hosts the notification center: a paged list whose rows report taps and swipes back through
 * NCenterAdapterEvent, and whose contents come from the view model's liveData events. Each
 * received or deleted list refreshes the empty state, the filter icon and the mark-all button
 * together. Tapping a row either picks a screen or dialog from the item type alone, or parses its
 * targetLink and takes the last path segment as the id for the matching screen. Badge rows load
 * details through badgeViewModel, and the dialog only opens when singleBadgeLiveData delivers
 * them. Loading starts at page 1 in onCreate, and each LoadMore event requests the next page with
 * the current filters.
 */
package com.evrinex.evrinex.core.ncenter.view

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.badge2.BadgeDialogFragment
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import com.melaleuca.cn.R
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.channels.model.Channel
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NotificationIds
import com.evrinex.core.ncenter.model.NCenterItemType
import com.evrinex.core.settings.model.Type
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.bundleChat.view.MessagingActivity
import com.evrinex.evrinex.miteRio.details.PostDetailsScreen
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.DrabeVexDetailsActivity
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.bundleTorveFen.todos.TodoListActivity
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.evrinex.evrinex.core.digest.DigestViewScreen
import com.evrinex.evrinex.core.review.view.ui.ReportReviewActivity
import com.evrinex.evrinex.core.rewards.RewardDialogFragment
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import com.evrinex.evrinex.core.settings.ui.NotificationTransportSettings
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import app.ui.binding.NCenterBinding
import app.filters2.FilterDialog
import app.levelup.LevelUpDialogFragment
import notification.center.NCenterAdapter
import ncenteradapter.NCenterAdapterEvent
import app.ncenter.state.NCenterEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.util.LinkingUtil
import app.mediapicker.setStickyAdapter
import app.util.DrawableUtils
import app.util.DiscussionIntentFactory
import app.util.observeActivity
import app.util.observeSingleActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import ncenter.NCenterViewModel

class NCenterScreen : GamifiedActivity() {

    private val viewModel by viewModel<NCenterViewModel>()
    private val linkingUtil by inject<LinkingUtil>()
    private val userDataManager2 by inject<UserDataManager>()

    /**
     * Assigned first thing in onCreate; every method that touches binding is only reached from
     * listeners or observers set up after that assignment.
     */
    private lateinit var binding: NCenterBinding

    /**
     * Created in onCreate. Its currentList is also the source of ids for markAllAsRead.
     */
    private var adapter: NCenterAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every row event (delete, delete by date, mark read, open, load more) is routed through
        // handleAdapterCallback.
        adapter = NCenterAdapter {
            handleAdapterCallback(it)
        }

        setupToolbar(
            binding.toolbar,
            this,
            false,
            appColorScheme.accentColor,
            -1,
        )

        with(binding) {
            filterIcon.setOnSafeClick {
                showFilterDialog()
            }

            settingsIcon.apply {
                // Initial visibility comes from the permission check, but the pendingResult
                // observer below sets it again from the push preference once that arrives.
                visibility = if (permissionsManager.canManageNotificationSettings()) View.VISIBLE else View.GONE
                setOnSafeClick {
                    openTransportSettings()
                }
            }

            buttonMarkAllAsRead.setOnSafeClick {
                markAllAsRead()
            }

            searchIcon.setOnSafeClick {
                openSearch()
            }

            // The shimmer stays on until the next NotificationsReceived or ErrorEvent turns it off.
            clearFiltersButton.setOnClickListener {
                shimmerViewContainer.setShimmerActive(true)
                // Unlike applyFilters, the adapter list is not cleared here, so the old rows stay
                // under the shimmer until the reload arrives.
                viewModel.setFilters(emptyList())
            }
            titleText.setTranslated(R.string.label_profile_settings_notifications, -1)
        }

        // The button background gets the accent colour at 8% alpha, while the label below uses the
        // full accent colour.
        DrawableUtils.applyTint(
            binding.buttonMarkAllAsRead.background,
            DrawableUtils.withAlpha(appColorScheme.accentColor, 0.08f),
            0
        )

        binding.markAllAsReadLabel.apply {
            setTranslated(R.string.button_mark_all_as_read, -1)
            setTextColor(appColorScheme.accentColor)
        }

        with(binding.notificationsList) {
            layoutManager = LinearLayoutManager(this@NCenterScreen)
            adapter = this@NCenterScreen.adapter
            // The same adapter instance also serves as the sticky adapter.
            setStickyAdapter(this@NCenterScreen.adapter)
        }

        // Only NotificationsReceived and ErrorEvent switch the shimmer off. NotificationsDeleted
        // swaps the list without touching it.
        observeActivity(viewModel.liveData, this) { state ->
            when (state) {
                is NCenterEvent.NotificationsReceived -> {
                    binding.shimmerViewContainer.setShimmerActive(false)
                    adapter?.submitList(state.items)
                    updateListState(state.items)
                }

                is NCenterEvent.NotificationTypesReceived -> {
                    // The event's payload is not read; the container is shown only once
                    // viewModel.notificationTypes is non-null, so the filter dialog always has
                    // types to offer.
                    binding.filterIconContainer.visibility =
                        if (viewModel.notificationTypes == null) View.GONE else View.VISIBLE
                }

                is NCenterEvent.NotificationsDeleted -> {
                    adapter?.submitList(state.notificationsList)
                    updateListState(state.notificationsList)
                }

                is NCenterEvent.ErrorEvent -> {
                    binding.shimmerViewContainer.setShimmerActive(false)
                    Toast.makeText(this@NCenterScreen, state.message, Toast.LENGTH_LONG).show()
                }
            }
        }

        observeSingleActivity(badgeViewModel.singleBadgeLiveData, this) { state ->
            when (state) {
                is UiState.Loaded<*> -> {
                    // A Loaded state with null data returns without showing anything.
                    val badge = state.data as BadgeItem? ?: return@observeSingleActivity
                    // The dialog gets a one-item list and selected position 0, so it opens on this
                    // badge.
                    val badges = arrayListOf(badge)

                    val badgeDialog = BadgeDialogFragment()
                    val args = Bundle().apply {
                        putInt("selected_report_position", 0)
                        putParcelableArrayList("badge_list_extra", badges)
                    }
                    badgeDialog.arguments = args
                    badgeDialog.show(supportFragmentManager, "badge_details_fragment")
                }

                is UiState.Error<*> -> {
                    showError(state.message)
                }

                else -> {
                    // Ignore
                }
            }
        }

        // A null or false value hides the settings icon, overriding the permission-based
        // visibility set in onCreate.
        observeSingleActivity(viewModel.pendingResult, this) { pushEnabled ->
            binding.settingsIcon.visibility = if (pushEnabled == true) View.VISIBLE else View.GONE
        }

        // Pages are counted from 1. Later pages come from LoadMore, which increments
        // viewModel.page.
        viewModel.loadNotifications(1)
        viewModel.loadPreferences()
    }

    /**
     * If notificationTypes or its typesList is null, the dialog is shown with no arguments.
     */
    private fun showFilterDialog() {
        val dialog = FilterDialog<NCenterItemType>()
        viewModel.notificationTypes?.typesList?.let { types ->
            val copiedList = types.map { it.copy() }
            dialog.arguments = bundleOf(
                "filters_list" to copiedList,
                "filters_title" to R.string.label_profile_settings_notifications
            )
        }
        dialog.setOnApplyCallback(this::applyFilters)
        dialog.show(supportFragmentManager, "ListFilterSelector")
    }

    private fun applyFilters(filters: List<NCenterItemType>) {
        // The list is emptied and the shimmer started before the request, so old unfiltered rows
        // do not show while the filtered ones load.
        binding.shimmerViewContainer.setShimmerActive(true)
        adapter?.submitList(listOf())
        viewModel.setFilters(filters)
    }

    private fun markAllAsRead() {
        // Only items with a positive notificationId and a null or empty readAt are sent. If the
        // adapter is null, ids is null.
        val notificationIds =
            NotificationIds(
                ids = adapter?.currentList
                    ?.filter { it.notificationId > 0 && it.readAt.isNullOrEmpty() }
                    ?.map { it.notificationId }?.toMutableList()
            )
        // Ids come only from rows already in the adapter, so unread items on pages not yet loaded
        // are not sent. Example: unread rows with ids 5 and 7 and a read row with id 9 give ids
        // [5, 7].
        viewModel.markAsRead(notificationIds)
    }

    /**
     * A null or empty targetLink selects by item type alone. Any other link is parsed into a URI
     * and an id before the type decides the screen.
     */
    private fun openNotificationTarget(notification: NCenterItem) {
        val target: String? = notification.targetLink
        if (target.isNullOrEmpty()) {
            // Item types not listed in this branch do nothing when they have no link.
            when (notification) {
                is NCenterItem.TaskInReviewNotification -> {
                    startActivity(Intent(this, ReportReviewActivity::class.java))
                }

                is NCenterItem.BadgeNotification -> {
                    val user = userDataManager2.currentUser
                    // Details are requested only when both the current user and the badge id are
                    // non-null. The dialog opens later from the singleBadgeLiveData observer.
                    user?.let {
                        notification.data.badge?.id?.let { id ->
                            badgeViewModel.loadBadgeDetail(it.id, id)
                        }
                    }
                }

                is NCenterItem.RewardNotification -> {
                    // A null uuid is passed as an empty string.
                    val rewardDialog = RewardDialogFragment.newInstance(
                        notification.data.uuid.orEmpty()
                    )
                    rewardDialog.show(supportFragmentManager, RewardDialogFragment::class.java.simpleName)
                }

                is NCenterItem.LevelNotification -> {
                    // No dialog is shown when level is null; a null title becomes an empty string.
                    notification.data.level?.let {
                        val dialog = LevelUpDialogFragment.newInstance(
                            it.title ?: "",
                            it.icon
                        )
                        dialog.show(supportFragmentManager, LevelUpDialogFragment::class.java.simpleName)
                    }
                }

                is NCenterItem.TodoNewNotification -> {
                    startActivity(
                        Intent(
                            this,
                            TodoListActivity::class.java
                        ).apply {
                            putExtra("todo_item_id_extra", notification.data.id)
                            putExtra("todo_item_title_extra", notification.data.title)
                        })
                }

                is NCenterItem.TodoReminderNotification -> {
                    startActivity(
                        Intent(
                            this,
                            TodoListActivity::class.java
                        ).apply {
                            putExtra("todo_item_id_extra", notification.data.id)
                            putExtra("todo_item_title_extra", notification.data.title)
                        })
                }

                else -> {}
            }
        } else {
            val parsedPath = Uri.parse(target)
            // The item id is the last path segment, ignoring a trailing "/view"
            var idParam: String = "0"
            // Example: path "/tasks/42/view" becomes "/tasks/42", and lastIndexOf('/') is 6, so
            // idParam is "42". A path with no slash gives lastIndexOf -1 and the whole path. A
            // null or empty path leaves "0".
            parsedPath?.path?.let { path ->
                idParam = if (path.isNotEmpty()) {
                    val fixedPath = if (path.endsWith("/view")) {
                        path.removeSuffix("/view")
                    } else {
                        path
                    }
                    val lastIndex = fixedPath.lastIndexOf('/')
                    fixedPath.substring(lastIndex + 1)
                } else "0"
            }
            when (notification) {
                is NCenterItem.ActivityDigestNotification -> {
                    // Digests receive the full target string, not idParam.
                    openDigest(target, "activity_digest")
                }

                is NCenterItem.ManagementDigestNotification -> {
                    openDigest(target, "management_digest")
                }

                is NCenterItem.TaskAvailableNotification,
                is NCenterItem.TaskCompletedNotification,
                is NCenterItem.TaskReportApprovedNotification,
                is NCenterItem.TaskReportRejectedNotification -> {
                    // All four task outcomes open the same details screen under
                    // "user_task_extra_id". Comment replies on tasks use "selected_task_extra_id"
                    // instead.
                    openUserTask(idParam, "user_task_extra_id")
                }

                is NCenterItem.TaskInReviewNotification -> {
                    // Review rows open the review screen whether or not they carry a link.
                    startActivity(Intent(this, ReportReviewActivity::class.java))
                }

                is NCenterItem.CommunityAcceptedNotification,
                is NCenterItem.CommunityRejectedNotification -> {
                    openCommunityDetails(idParam)
                }

                is NCenterItem.CommentReplyNotification -> {
                    val reply = notification.data
                    // Channel posts are opened by the post id in the item data, not by the link.
                    // Otherwise the link path decides: "/discussions" opens a discussion, "/tasks"
                    // opens a task, and any other path does nothing.
                    if (reply.post?.postType == "channel") {
                        openPostDetails(notification.data.post?.postId)
                    } else {
                        if (parsedPath?.path?.contains("/discussions") == true) {
                            startActivity(
                                DiscussionIntentFactory.newDiscussionIntent(this, idParam.toLong())
                            )
                        } else if (parsedPath?.path?.contains("/tasks") == true) {
                            openUserTask(idParam, "selected_task_extra_id")
                        }
                    }
                }

                is NCenterItem.NewFeedItemPostNotification -> {
                    openPostDetails(notification.data.postId)
                }

                is NCenterItem.ProgramAvailableNotification -> {
                    openProgramDetails(notification)
                }

                is NCenterItem.NewPostCommentNotification -> {
                    val post = notification.data
                    // Non-channel posts always open a discussion, using the id from the link
                    // rather than the item data.
                    if (post.post?.postType == "channel") {
                        openPostDetails(notification.data.post?.postId)
                    } else {
                        startActivity(
                            DiscussionIntentFactory.newDiscussionIntent(this, idParam.toLong())
                        )
                    }
                }

                is NCenterItem.NewPostNotification -> {
                    startActivity(
                        DiscussionIntentFactory.newDiscussionIntent(this, idParam.toLong())
                    )
                }

                is NCenterItem.MessageNotification -> {
                    // The conversation id is the last path segment of the link.
                    val intent = Intent(this, MessagingActivity::class.java).apply {
                        putExtra("intent_extra_conversation_id", idParam.toLong())
                    }
                    startActivity(intent)
                }

                is NCenterItem.FlaggedContentNotification -> {
                    // Non-channel flagged content hands the parsed URI to the system with
                    // ACTION_VIEW, so another activity resolves it.
                    if (notification.data.post?.postType == "channel") {
                        openPostDetails(notification.data.post?.postId)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = parsedPath
                        }
                        startActivity(intent)
                    }
                }

                else -> {
                    // Any other type with a link goes to the deep-link handler, using the string
                    // form of the parsed URI.
                    dispatchLink(parsedPath.toString())
                }
            }
        }
    }

    private fun dispatchLink(target: String) {
        linkingUtil.handleDeepLink(target)
    }

    /**
     * Delete, mark-read and load-more events go straight to the view model. Open events go to
     * openNotificationTarget.
     */
    private fun handleAdapterCallback(callback: NCenterAdapterEvent) {
        when (callback) {
            is NCenterAdapterEvent.Delete -> {
                viewModel.deleteItem(callback.id)
            }

            is NCenterAdapterEvent.DeleteByDate -> {
                viewModel.deleteItemsByDate(callback.id)
            }

            is NCenterAdapterEvent.MarkRead -> {
                viewModel.markAsRead(callback.ids)
            }

            is NCenterAdapterEvent.Open -> {
                openNotificationTarget(callback.item)
            }

            is NCenterAdapterEvent.LoadMore -> {
                // The page is advanced before the request, and the active typeFilters are passed
                // so that the next page keeps the current filtering.
                viewModel.page += 1
                viewModel.loadNotifications(viewModel.page, viewModel.typeFilters)
            }
        }
    }

    private fun openSearch() {
        startActivity(
            Intent(
                this@NCenterScreen,
                GlobalSearchScreen::class.java
            )
        )
    }

    private fun openTransportSettings() {
        val intent = Intent(this@NCenterScreen, NotificationTransportSettings::class.java)
        intent.putExtra(
            "transport_type_extra",
            Type.TRANSPORT_NCENTER_PUSH as Parcelable
        )
        startActivity(intent)
    }

    /**
     * Called on every list update, so the clear-filters and empty-message labels are reapplied
     * each time the list changes.
     */
    private fun applyLabels() = with(binding) {
        clearFiltersButton.setTranslated(R.string.button_clear_filters, -1)
        clearFiltersButton.setTextColor(appColorScheme.accentColor)
        emptyMessage.setTranslated(R.string.message_you_currently_do_not_have_notifications, -1)
    }

    /**
     * A null postId opens nothing. The id is sent as a string extra.
     */
    private fun openPostDetails(postId: Long?) {
        postId?.let {
            val intent = Intent(this, PostDetailsScreen::class.java)
            intent.putExtra("post_id_extra", it.toString())
            startActivity(intent)
        }
    }

    /**
     * Rebuilds a program model from the flat notification fields so that the details screen can
     * open without a separate lookup. Nothing opens when programId is null.
     */
    private fun openProgramDetails(notification: NCenterItem.ProgramAvailableNotification) {
        val programData = notification.data
        programData.programId?.let { programId ->
            val company = Company(
                id = null,
                icon = programData.companyIcon,
                isCurrent = false,
                title = programData.companyTitle,
            )
            // Missing channel fields become empty strings, while the program title and cover may
            // stay null.
            val channel = Channel(
                uuid = programData.channelId ?: "",
                displayName = programData.channelName ?: "",
                description = programData.channelDescription ?: "",
                coverUrl = programData.channelCover ?: "",
                company = company,
                createdAt = null,
            )

            val program = ProgramUIModel(
                id = programId,
                title = programData.programTitle,
                coverImage = programData.programCover,
                companyImage = programData.companyIcon,
                companyName = programData.companyTitle,
                channel = channel,
            )
            startActivity(DrabeVexDetailsActivity.newIntent(this, program))
        }
    }

    private fun openCommunityDetails(itemId: String) {
        val intent = Intent(this, CommunityDetailsActivity::class.java)
        // Community, digest and task screens are started with FLAG_ACTIVITY_NEW_TASK; the other
        // targets here are not.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("selected_community_extra_id", itemId.toLong())
        startActivity(intent)
    }

    private fun openDigest(digest: String, digestType: String) {
        val intent = Intent(this, DigestViewScreen::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("digest_extra", digest)
        intent.putExtra("digest_type_extra", digestType)
        startActivity(intent)
    }

    private fun openUserTask(itemId: String, key: String) {
        val intent = Intent(this, UserTaskDetailsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The caller picks the extra key, because task rows and comment-reply rows use different
        // keys for the same screen.
        intent.putExtra(key, itemId.toLong())
        startActivity(intent)
    }

    override fun shouldLogScreenView(): Boolean {
        // toolbarBackEnabled starts as true and nothing in this class reassigns it, so this always
        // returns true.
        return toolbarBackEnabled
    }

    private var toolbarBackEnabled = true

    /**
     * Shared by the received and deleted paths, so both refresh the empty state, filter icon and
     * mark-all button the same way.
     */
    private fun updateListState(list: List<NCenterItem>) {
        applyLabels()
        binding.emptyContentRoot.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.notificationsList.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        // The clear-filters button follows viewModel.pushEnabled, not whether any filter is set.
        binding.clearFiltersButton.visibility =
            if (viewModel.pushEnabled) View.VISIBLE else View.GONE
        updateFilterIcon(list.size)
        updateMarkAllButton(list)
    }

    /**
     * The second block overrides the first block's drawable. Net results: push enabled gives a
     * white icon with no tint, a visible background and an enabled state. Push off with no items
     * gives a black icon with a gray DST_IN tint and a disabled state. Push off with items gives a
     * black icon with no tint and an enabled state.
     */
    private fun updateFilterIcon(itemsCount: Int) {
        val isEmpty = itemsCount == 0
        val isPushEnabled = viewModel.pushEnabled
        binding.filterIcon.isEnabled = viewModel.pushEnabled || !isEmpty
        if (isEmpty || isPushEnabled) {
            binding.filterIcon.setColorFilter(
                ContextCompat.getColor(this, R.color.gray_color_opacity_60),
                PorterDuff.Mode.DST_IN
            )
        } else {
            binding.filterIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.baseline_filter_list_black_24
                )
            )
            binding.filterIcon.clearColorFilter()
        }
        binding.filterIconBackground.visibility =
            if (isPushEnabled) View.VISIBLE else View.GONE
        if (isPushEnabled) {
            binding.filterIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.baseline_filter_list_white
                )
            )
            binding.filterIcon.clearColorFilter()
        } else {
            binding.filterIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.baseline_filter_list_black_24
                )
            )
        }
    }

    /**
     * Header and loader rows are left out, because they are not notifications. The button shows
     * while any remaining row has a null or empty readAt.
     */
    private fun updateMarkAllButton(list: List<NCenterItem>) {
        val unreadCount = list
            .filter { it !is NCenterItem.Header && it !is NCenterItem.Loader }
            .filter { it.readAt.isNullOrEmpty() }
        binding.buttonMarkAllAsRead.visibility = if (unreadCount.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
