/*
 * Shows the notification list in a RecyclerView: getItemViewType maps each NCenterItem subtype to
 * a ViewType ordinal, onCreateViewHolder turns that ordinal back into a ViewType to inflate a
 * layout and build the holder, and onBindViewHolder casts the item to the subtype that holder
 * expects. Every holder except the loader gets the shared clickHandler, which turns NCenterEvents
 * into NCenterAdapterEvents for notificationCallback. The adapter never calls submitList itself,
 * so deletions and read marks only show once the owner submits a new list. The StickyHeaderAdapter
 * methods let a sticky header decoration find and label the Header row above any position, and
 * clicking that header requests a DeleteByDate.
 */
package notification.center

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.mediapicker.StickyHeaderDecoration.StickyHeaderAdapter
import ncenteradapter.NCenterAdapterEvent
import app.loadmore.LoadMoreButtonViewHolder
import app.ncenter.feed.NCenterFeedPostVH
import app.ncenter.holder.ActivityDigestVH
import app.ncenter.holder.BadgeNotificationVH
import app.ncenter.holder.CommentReplyVH
import app.ncenter.holder.CommunityAcceptedVH
import app.ncenter.holder.CommunityRejectedVH
import app.ncenter.holder.CustomPushNotificationVH
import app.ncenter.holder.FlaggedContentVH
import app.ncenter.holder.HeaderVH
import app.ncenter.holder.LevelNotificationVH
import app.ncenter.holder.ManagementDigestVH
import app.ncenter.holder.MessageNotificationVH
import app.ncenter.holder.NewPostNotificationVH
import app.ncenter.holder.PostCommentNotificationVH
import app.ncenter.holder.ProgramAvailableVH
import app.ncenter.holder.RewardVH
import app.ncenter.holder.TaskAvailableVH
import app.ncenter.holder.TaskCompletedVH
import app.ncenter.holder.TaskInReviewVH
import app.ncenter.holder.TaskReportApprovedVH
import app.ncenter.holder.TaskReportRejectedVH
import app.ncenter.holder.TodoNotificationVH
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NCenterItemData
import com.evrinex.core.ncenter.model.NotificationIds
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH

/**
 * [RecyclerView] adapter for the notification list. Delegates rendering and interaction to
 * ViewHolders and translates [NCenterEvent]s into [NCenterAdapterEvent]s.
 */
internal class NCenterAdapter(
    private val notificationCallback: (NCenterAdapterEvent) -> Unit,
) : ListAdapter<NCenterItem, RecyclerView.ViewHolder>(NCenterDiffCallback()), StickyHeaderAdapter {

    /**
     * The holder that most recently sent an ItemClick, kept so that when a different row is
     * touched the earlier one can be told to reset via onItemActionDone; it starts as null and is
     * replaced but never cleared.
     */
    private var currentHolder: NCenterVH? = null

    /**
     * Single handler given to every holder but the loader; each branch only forwards an event or
     * updates currentHolder and never changes the adapter's list itself.
     */
    private val clickHandler: (NCenterEvent) -> Unit = { clickType ->
        when(clickType){
            is NCenterEvent.ContainerClickEvent -> {
                // A container tap first sends MarkRead for the row's notificationId and then Open
                // with the same item, so the receiver sees the read mark before the open request;
                // both use the position the holder reported.
                deleteItem(clickType.position)
                val clickedItem = getItem(clickType.position)
                notificationCallback(NCenterAdapterEvent.Open(clickedItem))
            }
            is NCenterEvent.DeleteEvent -> {
                // Delete carries the raw adapter position rather than an id, so the receiver must
                // resolve it against the list it submitted.
                dismissItem(clickType.position)
            }
            is NCenterEvent.DeleteAllEvent -> {
                // Deleting everything under a header is the same request as clicking the sticky
                // header: a DeleteByDate for that position.
                onHeaderClick(clickType.position)
            }
            is NCenterEvent.MarkAsReadEvent -> {
                // Reuses deleteItem, which only sends MarkRead and leaves the row in place until a
                // new list arrives.
                deleteItem(clickType.position)
            }
            // RetryEvent is an object, hence no is-check; it reaches here from the loader row
            // through retryLoader.
            NCenterEvent.RetryEvent -> {
                notificationCallback(NCenterAdapterEvent.LoadMore)
            }
            is NCenterEvent.ItemClick -> {
                // Example: tapping row A makes A current; tapping A again does nothing; tapping
                // row B then calls onItemActionDone on A before B becomes current, so at most one
                // row stays in its action state.
                if (currentHolder == null){
                    currentHolder = clickType.vh
                } else {
                    if (clickType.vh != currentHolder){
                        currentHolder?.onItemActionDone()
                        currentHolder = clickType.vh
                    }
                }
            }
        }
    }

    /**
     * Given to the loader holder in place of clickHandler, so a retry takes the same path as any
     * other event and ends as LoadMore.
     */
    private fun retryLoader(){
        clickHandler.invoke(NCenterEvent.RetryEvent)
    }

    private fun dismissItem(position: Int){
        notificationCallback(NCenterAdapterEvent.Delete(position))
    }

    /**
     * Only sends MarkRead with a one-element NotificationIds list built from the item's
     * notificationId; the row itself stays in the list.
     */
    private fun deleteItem(position: Int) {
        val clickedItem = getItem(position)
        notificationCallback(NCenterAdapterEvent.MarkRead(NotificationIds(listOf(clickedItem.notificationId))))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Each branch casts getItem(position) to the subtype that getItemViewType mapped to this
        // holder's view type, so the two mappings must agree or the cast throws
        // ClassCastException; a holder type not listed is left unbound.
        when(holder){
            is BadgeNotificationVH -> holder.bindBadgeNotification(getItem(position) as NCenterItem.BadgeNotification)
            is CommunityAcceptedVH -> holder.bindCommunityAcceptedNotification(getItem(position) as NCenterItem.CommunityAcceptedNotification)
            is CommunityRejectedVH -> holder.bindCommunityRejectedNotification(getItem(position) as NCenterItem.CommunityRejectedNotification)
            is ActivityDigestVH -> holder.bindNotification(getItem(position) as NCenterItem.ActivityDigestNotification)
            is ManagementDigestVH -> holder.bindNotification(getItem(position) as NCenterItem.ManagementDigestNotification)
            is FlaggedContentVH -> holder.bindNotification(getItem(position) as NCenterItem.FlaggedContentNotification)
            is HeaderVH -> holder.bindHeader(getItem(position) as NCenterItem.Header)
            is LevelNotificationVH -> holder.bindLevelNotification(getItem(position) as NCenterItem.LevelNotification)
            is MessageNotificationVH -> holder.bindMessageNotification(getItem(position) as NCenterItem.MessageNotification)
            is PostCommentNotificationVH -> holder.bindPostCommentNotification(getItem(position) as NCenterItem.NewPostCommentNotification)
            is NewPostNotificationVH -> holder.bindNewPostNotification(getItem(position) as NCenterItem.NewPostNotification)
            is CommentReplyVH -> holder.bindNotification(getItem(position) as NCenterItem.CommentReplyNotification)
            is TaskAvailableVH -> holder.bindNotification(getItem(position) as NCenterItem.TaskAvailableNotification)
            is TaskCompletedVH -> holder.bindNotification(getItem(position) as NCenterItem.TaskCompletedNotification)
            is TaskReportApprovedVH -> holder.bindTaskReportApproved(getItem(position) as NCenterItem.TaskReportApprovedNotification)
            is TaskReportRejectedVH -> holder.bindTaskReportRejected(getItem(position) as NCenterItem.TaskReportRejectedNotification)
            is TaskInReviewVH -> holder.bindTaskInReview(getItem(position) as NCenterItem.TaskInReviewNotification)
            is ProgramAvailableVH -> holder.bindProgramAvailableNotification(getItem(position) as NCenterItem.ProgramAvailableNotification)
            is CustomPushNotificationVH -> {
                // CUSTOM is the else case in getItemViewType, so this item can be any unmatched
                // NCenterItem; its data must be CustomNotificationItemData or the cast throws.
                val item = getItem(position)
                holder.bindCustomPushNotification(item, item.data as NCenterItemData.CustomNotificationItemData)
            }
            is TodoNotificationVH -> {
                holder.bindTodoNotification(getItem(position))
            }
            is RewardVH -> holder.bindNotification(getItem(position) as NCenterItem.RewardNotification)
            is NCenterFeedPostVH -> holder.bindNotification(getItem(position) as NCenterItem.NewFeedItemPostNotification)
            is LoadMoreButtonViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is an ordinal produced by getItemViewType, so entries[viewType] recovers the
        // ViewType; for example a Header row yields 22, and entries[22] is HEADER. The when is
        // exhaustive over ViewType, so a new constant will not compile until it gets a branch
        // here.
        return when (ViewType.entries[viewType]) {
            ViewType.HEADER -> HeaderVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_header, parent, false),
                clickHandler
            )
            ViewType.BADGE -> BadgeNotificationVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_badge, parent, false),
                clickHandler
            )
            ViewType.COMMUNITY_ACCEPTED -> CommunityAcceptedVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_community, parent, false),
                clickHandler
            )
            ViewType.COMMUNITY_REJECTED -> CommunityRejectedVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_community, parent, false),
                clickHandler
            )
            ViewType.ACTIVITY_DIGEST -> ActivityDigestVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_digest, parent, false),
                clickHandler
            )
            ViewType.MANAGEMENT_DIGEST -> ManagementDigestVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_digest, parent, false),
                clickHandler
            )
            ViewType.FLAGGED_CONTENT -> FlaggedContentVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_flag, parent, false),
                clickHandler
            )
            ViewType.LEVEL -> LevelNotificationVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_level, parent, false),
                clickHandler
            )
            ViewType.MESSAGE -> MessageNotificationVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_message, parent, false),
                clickHandler
            )
            ViewType.NEW_POST_COMMENT -> PostCommentNotificationVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_post_comment, parent, false),
                clickHandler
            )
            ViewType.NEW_POST -> NewPostNotificationVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_post, parent, false),
                clickHandler
            )
            ViewType.COMMENT_REPLY -> CommentReplyVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_reply, parent, false),
                clickHandler
            )
            // The five task view types all inflate item_ncenter_task and differ only in the holder
            // class built.
            ViewType.TASK_AVAILABLE -> TaskAvailableVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_task, parent, false),
                clickHandler
            )
            ViewType.TASK_COMPLETED -> TaskCompletedVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_task, parent, false),
                clickHandler
            )
            ViewType.TASK_REPORT_APPROVED -> TaskReportApprovedVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_task, parent, false),
                clickHandler
            )
            ViewType.TASK_REPORT_REJECTED -> TaskReportRejectedVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_task, parent, false),
                clickHandler
            )
            ViewType.TASK_IN_REVIEW -> TaskInReviewVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_task, parent, false),
                clickHandler
            )
            ViewType.PROGRAM_AVAILABLE -> ProgramAvailableVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_program, parent, false),
                clickHandler
            )
            ViewType.CUSTOM -> CustomPushNotificationVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_custom, parent, false),
                clickHandler
            )
            ViewType.TODO_NEW -> TodoNotificationVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_custom, parent, false),
                clickHandler
            )
            ViewType.TODO_REMINDER -> TodoNotificationVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_custom, parent, false),
                clickHandler
            )
            // The one holder built without clickHandler; its retry callback goes through
            // retryLoader instead.
            ViewType.LOADER -> LoadMoreButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_loader, parent, false)
            ) { retryLoader() }
            ViewType.REWARD_ASSIGNED -> RewardVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_reward_notification, parent, false),
                clickHandler
            )
            ViewType.NEW_FEED_ITEM_POST -> NCenterFeedPostVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ncenter_new_feed_post, parent, false),
                clickHandler
            )
        }
    }

    /**
     * Position 0 never counts as a header even when it holds a Header, because position > 0 is
     * checked before the item is looked at.
     */
    override fun isHeader(position: Int): Boolean = position > 0 && getItem(position) is NCenterItem.Header

    /**
     * Every sticky header uses the same layout as the in-list header row.
     */
    override fun getHeaderLayoutId(position: Int): Int = R.layout.item_ncenter_header

    /**
     * Sends nothing when the list is empty; otherwise the header's adapter position goes out as
     * DeleteByDate, leaving the receiver to resolve which rows it covers.
     */
    override fun onHeaderClick(headerPosition: Int) {
        if (currentList.isNotEmpty()){
            notificationCallback(NCenterAdapterEvent.DeleteByDate(headerPosition))
        }
    }

    override fun bindHeader(
        header: View,
        position: Int
    ) {
        // Uses the label of the item at position, so position should be one returned by
        // findHeaderPosition; the safe call skips setting text if the layout has no R.id.title
        // view.
        header.findViewById<TextView>(R.id.title)?.text = getItem(position).label
    }

    /**
     * Walks backwards to the nearest Header. Example with rows [Header, A, B, Header, C]: position
     * 4 checks 4 then 3 and returns 3; position 2 checks 2, 1 and 0, and since isHeader(0) is
     * false the loop ends and 0 is returned.
     */
    override fun findHeaderPosition(position: Int): Int {
        var localPosition = position
        while (localPosition >= 0){
            if (isHeader(localPosition)){
                return localPosition
            }
            localPosition-=1
        }
        return 0
    }

    /**
     * Each constant's ordinal is the Int view type that RecyclerView passes from getItemViewType
     * to onCreateViewHolder; the values stay inside this adapter, so reordering constants is
     * harmless as long as both methods go through the enum.
     */
    private enum class ViewType {
        BADGE, LEVEL, TASK_AVAILABLE, TASK_COMPLETED, TASK_REPORT_APPROVED, TASK_REPORT_REJECTED,
        TASK_IN_REVIEW, PROGRAM_AVAILABLE, COMMENT_REPLY, NEW_POST, NEW_POST_COMMENT, MESSAGE,
        ACTIVITY_DIGEST, MANAGEMENT_DIGEST, FLAGGED_CONTENT, COMMUNITY_ACCEPTED, COMMUNITY_REJECTED,
        TODO_NEW, TODO_REMINDER, REWARD_ASSIGNED, NEW_FEED_ITEM_POST, CUSTOM, HEADER, LOADER,
    }

    /**
     * Subtypes are checked in order and anything unmatched maps to CUSTOM, so a new NCenterItem
     * subtype shows as a custom push row, whose bind casts its data, until it gets its own branch.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)){
        is NCenterItem.BadgeNotification -> ViewType.BADGE.ordinal
        is NCenterItem.LevelNotification -> ViewType.LEVEL.ordinal
        is NCenterItem.TaskAvailableNotification -> ViewType.TASK_AVAILABLE.ordinal
        is NCenterItem.TaskCompletedNotification -> ViewType.TASK_COMPLETED.ordinal
        is NCenterItem.TaskReportApprovedNotification -> ViewType.TASK_REPORT_APPROVED.ordinal
        is NCenterItem.TaskReportRejectedNotification -> ViewType.TASK_REPORT_REJECTED.ordinal
        is NCenterItem.TaskInReviewNotification -> ViewType.TASK_IN_REVIEW.ordinal
        is NCenterItem.ProgramAvailableNotification -> ViewType.PROGRAM_AVAILABLE.ordinal
        is NCenterItem.CommentReplyNotification -> ViewType.COMMENT_REPLY.ordinal
        is NCenterItem.NewPostNotification -> ViewType.NEW_POST.ordinal
        is NCenterItem.NewPostCommentNotification -> ViewType.NEW_POST_COMMENT.ordinal
        is NCenterItem.MessageNotification -> ViewType.MESSAGE.ordinal
        is NCenterItem.ActivityDigestNotification -> ViewType.ACTIVITY_DIGEST.ordinal
        is NCenterItem.ManagementDigestNotification -> ViewType.MANAGEMENT_DIGEST.ordinal
        is NCenterItem.FlaggedContentNotification -> ViewType.FLAGGED_CONTENT.ordinal
        is NCenterItem.CommunityRejectedNotification -> ViewType.COMMUNITY_REJECTED.ordinal
        is NCenterItem.CommunityAcceptedNotification -> ViewType.COMMUNITY_ACCEPTED.ordinal
        is NCenterItem.TodoNewNotification -> ViewType.TODO_NEW.ordinal
        is NCenterItem.TodoReminderNotification -> ViewType.TODO_REMINDER.ordinal
        is NCenterItem.RewardNotification -> ViewType.REWARD_ASSIGNED.ordinal
        is NCenterItem.NewFeedItemPostNotification -> ViewType.NEW_FEED_ITEM_POST.ordinal
        is NCenterItem.Header -> ViewType.HEADER.ordinal
        is NCenterItem.Loader -> ViewType.LOADER.ordinal
        else -> ViewType.CUSTOM.ordinal
    }
}
