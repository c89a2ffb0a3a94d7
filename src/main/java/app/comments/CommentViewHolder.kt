/*
 * Renders one comment row in a RecyclerView, including a nested list of its replies, and turns
 * taps into CommentAction events passed to a callback from the caller. Services come from Koin
 * injection, while colors, icons, the locale and the current user id are resolved lazily on first
 * use and then kept for the holder's lifetime. The init block sets the labels, tints and
 * show-button click that do not depend on the item. bind then sets the per-item texts,
 * visibilities and listeners, so it has to run each time the holder is reused. Reply rows use a
 * nested CommentAdapter whose actions come back through onReplyAction.
 */
package app.comments

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.CommentAdapter
import app.comment2.CommentAction
import app.comment2.CommentItem
import app.date.DateUtils
import app.ui.binding.CommentItemBinding
import app.util.htmlToTrimmedText
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.comment.model.Comment
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.core.common.utils.loadImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

/**
 * isModerator is passed unchanged to every permission check that takes it and to the nested reply
 * adapter, so replies follow the same moderator rules.
 */
class CommentViewHolder(
    private val isModerator: Boolean,
    itemView: View
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val permissionsManager: PermissionsManager by inject()
    private val userDataManager: UserDataManager by inject()
    /**
     * Read once on first access; if no user is set at that moment the value stays null for this
     * holder, and no comment counts as the user's own.
     */
    private val currentUserId: Long? by lazy { userDataManager.currentUser?.id }
    private val configurationsManager: ConfigurationsManager by inject()
    private val configuration: Configuration? by lazy { configurationsManager.configuration }
    private val translationsManager: TranslationsManager by inject()
    private val locale: Locale by lazy { translationsManager.getParsedLocale() }
    private val binding = CommentItemBinding.bind(itemView)

    /**
     * Parses the configured colorSecondary string, for example "#FF0000" gives opaque red, and
     * falls back to the brand_secondary resource when any step in the configuration chain is null.
     */
    private val secondaryColor: Int by lazy { configuration?.config?.parameters?.colorSecondary?.value?.let { Color.parseColor(it) } ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary) }
    private val likeIcon: Drawable? by lazy { ContextCompat.getDrawable(itemView.context, R.drawable.like) }
    /**
     * mutate() gives this drawable its own state, so the color filter does not spread to other
     * drawables loaded from the same resource.
     */
    private val likeActiveIcon: Drawable? by lazy { ContextCompat.getDrawable(itemView.context, R.drawable.like_active)?.mutate()?.apply { colorFilter = srcAtopColorFilter(secondaryColor) } }
    private val flagIcon: Drawable? by lazy { ContextCompat.getDrawable(itemView.context, R.drawable.flag) }
    private val flagActiveIcon: Drawable? by lazy { ContextCompat.getDrawable(itemView.context, R.drawable.flag_active)?.mutate()?.apply { colorFilter = srcAtopColorFilter(secondaryColor) } }

    init {

        // These labels do not depend on the item, so they are set once per holder here rather than
        // on every bind.
        binding.moreCommentsTitle.setTranslated(R.string.ext_comment_comments_list_comments_collapsed_title, -1)
        binding.flaggedTitle.setTranslated(R.string.label_flagged_comment, -1)
        binding.deleteButton.setTranslated(R.string.button_delete, -1)
        binding.deletedTitle.setTranslated(R.string.comment_title_comment_deleted, -1)

        binding.replyButton.setTextColor(secondaryColor)

        binding.showRepliesButton.apply {
            setTextColor(secondaryColor)
            setTranslated(R.string.label_show, -1)
            // Index 2 of compoundDrawablesRelative is the end-side drawable, tinted to match the
            // button text.
            compoundDrawablesRelative[2].colorFilter = srcAtopColorFilter(secondaryColor)
            // Reveals the body of a flagged comment; the next bind recomputes these visibilities
            // from the item, so the reveal lasts only until rebinding.
            setOnSafeClick { showCommentContent() }
        }

        binding.accentView.setColorFilter(secondaryColor)

        binding.content.apply {
            linksClickable = true
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun bind(item: Comment, replies: List<CommentItem>, onEvent: (CommentAction) -> Unit) {
        binding.authorName.text = item.author?.fullName
        loadImage(item.author?.avatar, binding.authorAvatar, binding.authorAvatar.layoutParams.width, binding.authorAvatar.layoutParams.height)

        // The null checks keep an unknown user or a missing author from ever counting as a match.
        val isCurrentUserAuthor = currentUserId != null && item.author != null && currentUserId == item.author?.id

        binding.iconLikeRoot.visibility = if (permissionsManager.isCommentLikeVisible()) View.VISIBLE else View.GONE

        binding.replyButton.visibility = if (!permissionsManager.isCommentsReadOnly(isModerator)) View.VISIBLE else View.GONE

        binding.iconFlagRoot.visibility = if (permissionsManager.isFlagEnable() && !isCurrentUserAuthor) View.VISIBLE else View.GONE

        // Delete shows when deleting any comment is allowed, or when the user wrote this comment
        // and may delete their own; otherwise it is hidden.
        binding.iconDeleteRoot.visibility = if (!permissionsManager.canDeleteAllComments(isModerator) &&
            !(isCurrentUserAuthor && permissionsManager.canDeleteOwnComment(isModerator))
        ) View.GONE else View.VISIBLE

        // onShowMoreClicked turns the progress bar on, so each bind hides it again for the new
        // state.
        binding.progressBar.visibility = View.GONE
        // Example: childrenCount 3 and isExpanded false show the collapsed title and show-more row
        // and hide the reply list; with isExpanded true it is the reverse. With childrenCount 0
        // all three are hidden.
        binding.moreCommentsTitle.visibility = if (item.childrenCount > 0 && !item.isExpanded) View.VISIBLE else View.GONE
        binding.showMoreRoot.visibility = if (item.childrenCount > 0 && !item.isExpanded) View.VISIBLE else View.GONE
        binding.showMoreRoot.setOnSafeClick { onShowMoreClicked(onEvent, item) }
        binding.rvReplies.visibility = if (item.childrenCount > 0 && item.isExpanded) View.VISIBLE else View.GONE
        binding.rvReplies.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)

        binding.rvReplies.adapter = CommentAdapter(isModerator) { action ->
            onReplyAction(onEvent, item, action)
        }.apply {
            submitList(replies.map { it.deepCopy() })
        }

        // createdAt is read as epoch seconds and shown as relative time in the translations
        // locale; a null createdAt leaves the text empty.
        binding.createdAt.text = item.createdAt?.let { DateUtils.formatRelativeTime(DateUtils.parseEpochSeconds(it), locale) }
        binding.flagsCount.text = item.flagsCount.toString()
        binding.likesCount.text = item.likesCount.toString()
        binding.content.text = item.content?.htmlToTrimmedText()
        binding.replyButton.setTranslated(if (item.isUploading) R.string.label_file_uploading else R.string.button_reply, -1)
        binding.likeImage.setImageDrawable(if (item.isLiked) likeActiveIcon else likeIcon)
        binding.flagImage.setImageDrawable(if (item.isFlagged) flagActiveIcon else flagIcon)
        // Deleted takes priority over flagged: a deleted comment shows only deletedView, a flagged
        // one shows flaggedView with body and toolbar hidden, and any other comment shows body and
        // toolbar.
        binding.content.visibility = if (!item.isDeleted && !item.isFlagged) View.VISIBLE else View.GONE
        binding.deletedView.visibility = if (item.isDeleted) View.VISIBLE else View.GONE
        binding.flaggedView.visibility = if (item.isFlagged && !item.isDeleted) View.VISIBLE else View.GONE
        binding.toolbarRoot.visibility = if (!item.isDeleted && !item.isFlagged) View.VISIBLE else View.GONE
        // While the comment is uploading, reply and the three action icons are disabled, and the
        // reply label switches to the uploading text.
        binding.replyButton.isEnabled = !item.isUploading
        binding.iconLikeRoot.isEnabled = !item.isUploading
        binding.iconFlagRoot.isEnabled = !item.isUploading
        binding.iconDeleteRoot.isEnabled = !item.isUploading

        // Listeners are replaced on every bind so that they capture the current item; a recycled
        // holder would otherwise report the previous comment's ids.
        binding.iconLikeRoot.setOnSafeClick { onLikeClicked(onEvent, item) }
        binding.iconFlagRoot.setOnSafeClick { onFlagClicked(onEvent, item) }
        binding.iconDeleteRoot.setOnSafeClick { onDeleteClicked(onEvent, item) }
        binding.replyButton.setOnSafeClick { onRepliesClicked(onEvent, item) }
    }

    private fun showCommentContent() {
        binding.flaggedView.visibility = View.GONE
        binding.toolbarRoot.visibility = View.VISIBLE
        binding.content.visibility = View.VISIBLE
    }

    private fun onShowMoreClicked(onEvent: (CommentAction) -> Unit, item: Comment) {
        binding.moreCommentsTitle.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        // Replies are requested by hydraId, not id; the rows change back only when the caller
        // rebinds with new data.
        onEvent(CommentAction.LoadReplies(item.hydraId))
    }

    // Actions coming from a reply are forwarded with this comment set as their parent.
    private fun onReplyAction(onEvent: (CommentAction) -> Unit, item: Comment, action: CommentAction) {
        // A Dismiss from a reply becomes a reload of this comment's replies. Any action type not
        // listed here is forwarded unchanged.
        when (action) {
            is CommentAction.Dismiss -> onEvent(CommentAction.LoadReplies(item.hydraId))
            is CommentAction.FlagClick ->  {
                // The received action object is modified in place, keeping the reply's own id and
                // adding this comment's id as its parent.
                action.parentCommentId = item.id
                onEvent(action)
            }
            is CommentAction.LikeClick ->  {
                action.parentCommentId = item.id
                onEvent(action)
            }
            is CommentAction.DeleteClick ->  {
                action.parentCommentId = item.id
                onEvent(action)
            }
            else -> onEvent(action)
        }
    }

    private fun onLikeClicked(onEvent: (CommentAction) -> Unit, item: Comment) {
        // A like tap sends nothing unless likes are modifiable, even when the like icon is
        // visible.
        if (this.permissionsManager.isCommentLikeModifiable()) {
            onEvent(CommentAction.LikeClick(item.id))
        }
    }

    private fun onFlagClicked(onEvent: (CommentAction) -> Unit, item: Comment) {
        // No permission check happens here; the flag icon's visibility rule in bind decides
        // whether this can be tapped.
        onEvent(CommentAction.FlagClick(item.id))
    }

    private fun onDeleteClicked(onEvent: (CommentAction) -> Unit, item: Comment) {
        onEvent(CommentAction.DeleteClick(item.id))
    }
    
    private fun onRepliesClicked(onEvent: (CommentAction) -> Unit, item: Comment) {
        // A reply goes to the thread root when threadHydraId is set and otherwise to this
        // comment's own hydraId.
        onEvent(CommentAction.ReplyClick(item.threadHydraId ?: item.hydraId))
    }
}
