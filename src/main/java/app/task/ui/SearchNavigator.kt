/*
 * Turns clicks on search results, and requests for a category's full result list, into UiEvent
 * values that a screen can act on. Badge and reward clicks become dialog events that carry a ready
 * fragment. The other recognised clicks become screen events wrapping an Intent built against the
 * held Context. resolveEvent returns null when nothing should open. openSearchScreen picks a
 * search screen for the category and passes the query and counts as Intent extras. Whether a user
 * profile opens depends on the permissions manager at the moment of the click.
 */
package app.task.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.badge2.BadgeDialogFragment
import app.cover.DLItemIntents
import app.search.result.ItemClickEvent
import app.search.result.UiEvent
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.miteRio.details.PostDetailsScreen
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.DrabeVexDetailsActivity
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.evrinex.evrinex.core.discussion.view.ui.DiscussionDetailsActivity
import com.evrinex.evrinex.core.faq.presentation.details.FAQDetailsScreen
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.evrinex.evrinex.core.rewards.RewardDialogFragment
import com.evrinex.evrinex.core.search.ui.BadgeSearchScreen
import com.evrinex.evrinex.core.search.ui.CommunitySearchScreen
import com.evrinex.evrinex.core.search.ui.DiscussionSearchScreen
import com.evrinex.evrinex.core.search.ui.DocumentSearchScreen
import com.evrinex.evrinex.core.search.ui.FAQSearchScreen
import com.evrinex.evrinex.core.search.ui.LearningProgramsSearchScreen
import com.evrinex.evrinex.core.search.ui.PostsSearchScreen
import com.evrinex.evrinex.core.search.ui.RewardsSearchScreen
import com.evrinex.evrinex.core.search.ui.TaskSearchScreen
import com.evrinex.evrinex.core.search.ui.UserSearchScreen
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity

class SearchNavigator(
    private val context: Context,
    private val permissionsManager: PermissionsManager
) {

    /**
     * A null result means no dialog or screen is produced; it comes from a user click without
     * profile-read permission or from an event type not matched below.
     */
    fun resolveEvent(event: ItemClickEvent): UiEvent? {
        val command = when (event) {
            is ItemClickEvent.BadgeClick -> {
                createBadgeDetails(event.badge)
            }

            is ItemClickEvent.RewardClick -> {
                rewardsCommand(event.uuid)
            }

            else -> {
                // Badge and reward clicks are taken by the branches above, so this inner when only
                // sees events that map to an Intent or to null.
                val intent = when (event) {
                    is ItemClickEvent.CommunityClick -> communityIntent(event.communityId)
                    is ItemClickEvent.TorvoViaItemClick -> documentIntent(event.dlItem)
                    is ItemClickEvent.DiscussionClick -> discussionIntent(event.discussionId)
                    is ItemClickEvent.FaqItemClick -> faqIntent(event.faq)
                    is ItemClickEvent.TaskItemClick -> userTaskIntent(event.taskId)
                    is ItemClickEvent.UserClick -> {
                        // The permission is checked on every click, so a change in it takes effect
                        // on the next click without rebuilding the navigator.
                        if (permissionsManager.canReadOtherProfile()) {
                            profileIntent(event.userId)
                        } else null
                    }

                    is ItemClickEvent.PostClick -> postIntent(event.postId)
                    is ItemClickEvent.ProgramClick -> programIntent(event.program)
                    else -> null
                }
                // A null intent stays null rather than becoming a screen event.
                intent?.let { UiEvent.ShowScreenEvent(it) }
            }
        }
        return command
    }

    fun openSearchScreen(
        category: SearchResultPreview,
        searchQuery: String,
        totalItems: Int,
        totalPages: Int
    ): UiEvent {
        // This when is an expression with no else branch, so it must cover every
        // SearchResultPreview subtype; a new subtype will not compile here until it is given a
        // destination.
        val destination = when (category) {
            is SearchResultPreview.SearchResultBadgePreview -> BadgeSearchScreen::class.java
            is SearchResultPreview.SearchResultCommunityPreview -> CommunitySearchScreen::class.java
            is SearchResultPreview.SearchResultDiscussionPreview -> DiscussionSearchScreen::class.java
            is SearchResultPreview.SearchResultDocumentsPreview -> DocumentSearchScreen::class.java
            is SearchResultPreview.SearchResultFAQPreview -> FAQSearchScreen::class.java
            is SearchResultPreview.SearchResultUserPreview -> UserSearchScreen::class.java
            is SearchResultPreview.SearchResultUserTaskPreview -> TaskSearchScreen::class.java
            is SearchResultPreview.SearchResultPostsPreview -> PostsSearchScreen::class.java
            is SearchResultPreview.SearchResultRewardsPreview -> RewardsSearchScreen::class.java
            is SearchResultPreview.SearchResultLearningProgramsPreview -> LearningProgramsSearchScreen::class.java
        }
        // Extras are looked up by these literal keys, so a changed key must be changed wherever
        // the extra is read. totalPages goes under the total_rank key and category.categoryCode
        // under the category code key.
        val intent = Intent(context, destination).apply {
            putExtra("selected_search_query_extra", searchQuery)
            putExtra("total_count_extra", totalItems)
            putExtra("total_rank_extra", totalPages)
            putExtra("category_code_extra", category.categoryCode)
        }
        return UiEvent.ShowScreenEvent(intent)
    }

    private fun communityIntent(communityId: Long): Intent {
        return Intent(context, CommunityDetailsActivity::class.java).apply {
            putExtra("selected_community_extra_id", communityId)
        }
    }

    private fun discussionIntent(discussionId: Long): Intent {
        return Intent(context, DiscussionDetailsActivity::class.java).apply {
            putExtra("discussion_id_extra", discussionId)
        }
    }

    private fun faqIntent(faq: FAQ): Intent {
        return Intent(context, FAQDetailsScreen::class.java).apply {
            // This putExtra overload needs FAQ to be Parcelable or Serializable.
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is not an
            // Activity; the document intent sets the same flag, and the other intents here do not.
            putExtra("faq_item_extra", faq)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun userTaskIntent(taskId: Long): Intent {
        return Intent(context, UserTaskDetailsActivity::class.java).apply {
            putExtra("user_task_extra_id", taskId)
        }
    }

    private fun profileIntent(userId: Long): Intent {
        return Intent(context, ProfileScreen::class.java).apply {
            putExtra("user_id_extra", userId)
        }
    }

    private fun programIntent(program: ProgramUIModel): Intent {
        // The extras for a program are set inside DrabeVexDetailsActivity.newIntent, not here.
        return DrabeVexDetailsActivity.newIntent(context, program)
    }

    private fun postIntent(postId: Long): Intent {
        return Intent(context, PostDetailsScreen::class.java).apply {
            // The post id is stored as a String, not a Long, so it must be read back with a string
            // getter; a long getter would return its default value.
            putExtra("post_id_extra", postId.toString())
        }
    }

    private fun documentIntent(item: TorvoViaItem): Intent {
        // DLItemIntents.createIntent chooses the intent for the item, and the new-task flag is the
        // only thing added to it here.
        return DLItemIntents.createIntent(item, context).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun rewardsCommand(uuid: String): UiEvent {
        val targetFragment = RewardDialogFragment.newInstance(uuid)
        // The simple class name serves as the dialog tag.
        val tag = RewardDialogFragment::class.simpleName
        return UiEvent.ShowDialogEvent(targetFragment, tag)
    }

    private fun createBadgeDetails(targetBadge: BadgeItem): UiEvent {
        // The dialog gets a one-element list, and selected position 0 points at the clicked badge
        // itself.
        val targetBadges = arrayListOf(targetBadge)
        val targetFragment = BadgeDialogFragment().apply {
            val fragmentArgs = Bundle().apply {
                putInt("selected_report_position", 0)
                putParcelableArrayList(
                    "badge_list_extra",
                    targetBadges
                )
            }

            arguments = fragmentArgs
        }

        // Uses a fixed tag string, unlike the reward dialog, whose tag is its class name.
        return UiEvent.ShowDialogEvent(targetFragment, "badge_details_fragment")
    }

}
