/*
 * Shows a list of feed entries in a RecyclerView, using ListAdapter with FeedDiffCallback to diff
 * each submitted list. Entries map to two row kinds: LoadMore entries get a loader row whose click
 * runs the action given to setLoadMoreAction, and every other entry is drawn by FeedViewHolder.
 * FeedViewHolder picks the icon by entry subtype and takes the text and time from the injected
 * FeedItemFormatter. Taps on the avatar, time or content open a profile screen, a detail screen or
 * a dialog. Dialogs are shown on the FragmentManager passed in, and UserDataManager decides
 * whether an entry belongs to the signed-in user.
 */
package feed2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.badge2.BadgeDialogFragment
import app.ui.binding.ItemFeedBinding
import com.melaleuca.cn.R
import com.evrinex.core.feed.refactor.model.FeedItem
import com.evrinex.core.task.model.Task
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.discussion.view.ui.DiscussionDetailsActivity
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import feed.FeedItemFormatter
import app.levelup.LevelUpDialogFragment
import app.loadmore.LoadMoreButtonViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.setOnSafeClick

/**
 * The fragment manager hosts the badge and level-up dialogs, and the user manager supplies the
 * current user for the ownership checks in openFeedDetails.
 */
class FeedAdapter(
    private val fragmentManager: FragmentManager,
    private val userManager: UserDataManager,
) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(FeedDiffCallback()), KoinComponent {

    /**
     * Stays null until setLoadMoreAction is called; a loader click then does nothing because the
     * call is null-safe.
     */
    private var loadMoreAction: (() -> Unit)? = null
    /**
     * Resolved lazily through Koin on first use, together with the formatter below.
     */
    private val permissions by inject<PermissionsManager>()
    private val feedIcons by inject<FeedItemFormatter>()

    inner class FeedViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        // Created once per holder and reused every time the recycled view is bound to another
        // entry.
        private val binding: ItemFeedBinding = ItemFeedBinding.bind(itemView)

        // Opens a profile only when the permission check in openProfile passes.
        private fun onAvatarClicked(item: FeedItem, view: View) =
            openProfile(item, itemView.context, permissions)

        // Time and content taps share one handler, so both lead to the same destination for a
        // given subtype.
        private fun onTimeClicked(item: FeedItem, view: View) =
            openFeedDetails(item, itemView.context)

        private fun onContentClicked(item: FeedItem, view: View) =
            openFeedDetails(item, itemView.context)

        private fun openProfile(
            feedItem: FeedItem,
            context: Context,
            permissions: PermissionsManager,
        ) {
            // When the permission is missing the tap is ignored; the check is applied even to the
            // signed-in user's own entries.
            if (permissions.canReadOtherProfile()) {
                // An entry with no user sends 0L as the id.
                val userId = feedItem.user?.id ?: 0L
                val navigateToProfileIntent = Intent(context, ProfileScreen::class.java).apply {
                    putExtra("user_id_extra", userId)
                    // This flag lets the start succeed even when the context passed in is not an
                    // Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(navigateToProfileIntent)
            }
        }

        private fun openFeedDetails(feedItem: FeedItem, context: Context) {
            // Each subtype chooses its own destination; LoadMore and EmptyItem do nothing on tap.
            when (feedItem) {
                is FeedItem.BadgeAwarded -> {
                    // Badge details open only for the signed-in user's own badges
                    val navigateToProfile =
                        feedItem.user?.id == userManager.currentUser?.id
                    val badge = feedItem.badge
                    if (navigateToProfile && badge != null) {
                        BadgeDialogFragment().apply {
                            arguments = Bundle().apply {
                                // The dialog gets a one-element list, so position 0 selects the
                                // only badge.
                                putInt("selected_report_position", 0)
                                putParcelableArrayList("badge_list_extra", arrayListOf(badge))
                            }
                        }.show(fragmentManager, "badge_details_fragment")
                    }
                }
                is FeedItem.PostCreated -> {
                    val discussionId = feedItem.discussion?.id
                    Intent(context, DiscussionDetailsActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("discussion_id_extra", discussionId)
                    }.also(context::startActivity)
                }
                is FeedItem.TaskCompleted -> {
                    // The three task-related subtypes share openTaskDetails; an entry without a
                    // user task or task opens nothing.
                    feedItem.userTask?.task?.let { task -> openTaskDetails(context, task) }
                }
                is FeedItem.TaskStarted -> {
                    feedItem.userTask?.task?.let { task -> openTaskDetails(context, task) }
                }
                is FeedItem.PointsAwarded -> {
                    feedItem.userTask?.task?.let { task -> openTaskDetails(context, task) }
                }
                is FeedItem.CommentTask -> {
                    // Unlike the task subtypes, this passes only the comment's task id, which may
                    // be null, and still starts the screen.
                    val taskId = feedItem.comment?.task?.id
                    Intent(context, UserTaskDetailsActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("selected_task_extra_id", taskId)
                    }.also(context::startActivity)
                }
                is FeedItem.CommentPost -> {
                    val discussionId = feedItem.comment?.discussion?.id
                    Intent(context, DiscussionDetailsActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("discussion_id_extra", discussionId)
                    }.also(context::startActivity)
                }
                is FeedItem.Achieved -> {
                    // Uses the same ownership rule as badges: the level-up dialog only appears for
                    // the signed-in user's own entries that have a level.
                    if (feedItem.user?.id == userManager.currentUser?.id) {
                        feedItem.userLevel?.let { userLevel ->
                            LevelUpDialogFragment.newInstance(userLevel.title, userLevel.icon)
                                .show(
                                    fragmentManager,
                                    LevelUpDialogFragment::class.java.simpleName,
                                )
                        }
                    }
                }
                is FeedItem.LoadMore -> Unit // do nothing
                is FeedItem.EmptyItem -> Unit // do nothing
            }
        }

        private fun openTaskDetails(context: Context, task: Task) {
            Intent(context, UserTaskDetailsActivity::class.java).apply {
                putExtra("selected_task_extra_id", task.id)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also(context::startActivity)
        }

        // Listeners are replaced on every bind, before the early return, so a recycled view never
        // keeps a lambda that captured an earlier entry.
        fun bind(item: FeedItem) {
            binding.ivAvatar.setOnSafeClick { view -> onAvatarClicked(item, view) }
            binding.tvCreationTime.setOnSafeClick { view -> onTimeClicked(item, view) }
            binding.tvFeedContent.setOnSafeClick { view -> onContentClicked(item, view) }
            // The flag is true for EmptyItem entries. Those collapse the root view and skip all
            // image and text work below.
            val visible = item is FeedItem.EmptyItem
            binding.root.isVisible = !visible
            if (visible) return
            // Requests the avatar at the view's layout width and height.
            loadImage(
                item.user?.avatar,
                binding.ivAvatar,
                binding.ivAvatar.layoutParams.width,
                binding.ivAvatar.layoutParams.height,
            )
            // Only TaskCompleted and Achieved set a circle colour, so it is reset here to keep a
            // recycled view from carrying it over.
            binding.ivFeedIcon.setCircleBackgroundColor(Color.TRANSPARENT)
            when (item) {
                is FeedItem.BadgeAwarded -> {
                    // Clears any earlier icon so that a badge with no unlocked image, or one still
                    // loading, shows nothing stale.
                    binding.ivFeedIcon.setImageDrawable(null)
                    item.badge?.unlockedImage?.let { url ->
                        loadImage(
                            url,
                            binding.ivFeedIcon,
                            binding.ivFeedIcon.layoutParams.width,
                            binding.ivFeedIcon.layoutParams.height,
                        )
                    }
                    // Drops the shared background that other subtypes set, so the badge image is
                    // drawn alone.
                    binding.ivFeedIcon.setBackground(null)
                    binding.ivFeedIcon.clearColorFilter()
                }
                is FeedItem.PostCreated -> {
                    // Post, started-task, points and comment entries use the shared background
                    // drawable. Completed-task and level-up entries use a circle colour instead,
                    // with the background removed.
                    binding.ivFeedIcon.setImageDrawable(feedIcons.discussionPostedIcon)
                    binding.ivFeedIcon.setBackground(feedIcons.feedIconDrawable)
                }
                is FeedItem.TaskCompleted -> {
                    binding.ivFeedIcon.setImageDrawable(feedIcons.taskCompletedIcon)
                    binding.ivFeedIcon.setCircleBackgroundColor(feedIcons.successColor)
                    binding.ivFeedIcon.setBackground(null)
                }
                is FeedItem.TaskStarted -> {
                    binding.ivFeedIcon.setImageDrawable(feedIcons.taskInProgressIcon)
                    binding.ivFeedIcon.setBackground(feedIcons.feedIconDrawable)
                }
                is FeedItem.PointsAwarded -> {
                    binding.ivFeedIcon.setImageDrawable(feedIcons.pointsIcon)
                    binding.ivFeedIcon.setBackground(feedIcons.feedIconDrawable)
                }
                is FeedItem.CommentTask -> {
                    binding.ivFeedIcon.setImageDrawable(feedIcons.commentPostedIcon)
                    binding.ivFeedIcon.setBackground(feedIcons.feedIconDrawable)
                }
                is FeedItem.CommentPost -> {
                    binding.ivFeedIcon.setImageDrawable(feedIcons.commentPostedIcon)
                    binding.ivFeedIcon.setBackground(feedIcons.feedIconDrawable)
                }
                is FeedItem.Achieved -> {
                    binding.ivFeedIcon.setImageDrawable(feedIcons.levelUpIcon)
                    binding.ivFeedIcon.setCircleBackgroundColor(feedIcons.secondary600Color)
                    binding.ivFeedIcon.setBackground(null)
                }
                is FeedItem.LoadMore -> Unit // do nothing
                is FeedItem.EmptyItem -> Unit // do nothing
            }

            // The formatter builds both strings from the entry itself.
            binding.tvFeedContent.text = feedIcons.buildFeedItemText(item)
            binding.tvCreationTime.text = feedIcons.formatCreatedAt(item)
        }
    }

    /**
     * Ordinals serve as RecyclerView view-type ints, and entries turns them back into enum values
     * in onCreateViewHolder and onBindViewHolder.
     */
    private enum class FeedItemType {
        FEED,
        FEED_LOADER
    }

    /**
     * Loader holders read this field at click time, so a new action also reaches loader rows that
     * already exist.
     */
    fun setLoadMoreAction(action: (() -> Unit)?) {
        loadMoreAction = action
    }

    /**
     * Only LoadMore gets the loader row; EmptyItem still uses the normal row and is hidden in
     * bind.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FeedItem.LoadMore -> FeedItemType.FEED_LOADER.ordinal
            else -> FeedItemType.FEED.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The ordinal from getItemViewType is mapped back into the enum, for example 1 gives
        // FEED_LOADER.
        return when (FeedItemType.entries[viewType]) {
            FeedItemType.FEED -> {
                val view = inflater.inflate(R.layout.item_feed, parent, false)
                FeedViewHolder(view)
            }
            FeedItemType.FEED_LOADER -> {
                val view = inflater.inflate(R.layout.item_feed_loader, parent, false)
                // The lambda reads loadMoreAction at click time rather than capturing its current
                // value.
                LoadMoreButtonViewHolder(view) { loadMoreAction?.invoke() }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The type is recomputed from the same entry, so the cast matches the holder that
        // onCreateViewHolder built for this view type.
        when (FeedItemType.entries[getItemViewType(position)]) {
            FeedItemType.FEED -> (holder as FeedViewHolder).bind(item = item)
            FeedItemType.FEED_LOADER -> (holder as LoadMoreButtonViewHolder).bind()
        }
    }
}
