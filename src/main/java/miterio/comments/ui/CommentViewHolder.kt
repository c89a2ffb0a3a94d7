/*
 * Binds one regular comment row: author, relative date, HTML body, like chip, reply button,
 * reply-count link, loader and dividers, all coloured from the injected ColorScheme. bind runs on
 * each reuse of the holder, and the helpers assign every view they touch on each call, including
 * null and hidden states, so values from an earlier comment do not stay on a recycled row. Clicks
 * do not change the views themselves. They emit CommentAction values through onEvent, mostly with
 * the comment's id and threadHydraId, and the receiver decides what happens.
 */
package miterio.comments.ui

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.ext.capitalizeFirst
import app.ext.loadThumbnail
import com.squareup.pollexor.Thumbor
import app.ui.binding.CommentItemBinding
import app.util.dpToPx
import app.util.htmlToTrimmedText
import app.util.applyFillColor
import app.util.setOnSafeClick
import app.util.withStroke
import miteRio.comments.state.CommentAction
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel
import config.ColorScheme

class CommentViewHolder(
    itemView: View,
    private val colorScheme: ColorScheme,
    private val thumbor: Thumbor,
    private val translationsManager: TranslationsManager,
    private val onEvent: (CommentAction) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = CommentItemBinding.bind(itemView)

    /**
     * These lazy values are resolved once per holder on first use and then reused for every item
     * it binds, so a later change of locale or translations is not picked up by this holder.
     */
    private val locale by lazy { translationsManager.getParsedLocale() }
    private val replyLabel by lazy { translationsManager.getTranslationValueByKey(R.string.button_reply) }
    private val likeIcon by lazy { ContextCompat.getDrawable(itemView.context, R.drawable.ic_like_20dp) }
    /**
     * The active icon is tinted with the accent colour once, and that same drawable object is then
     * shown for every liked row this holder binds.
     */
    private val activeLikeIcon by lazy {
        ContextCompat.getDrawable(itemView.context, R.drawable.ic_like_active_20dp)?.apply {
            setTint(colorScheme.accentColor)
        }
    }
    private val expandLabel by lazy { translationsManager.getTranslationValueByKey(R.string.section_button_expand) }

    fun bind(item: CommentUIModel) {
        with(binding) {
            root.setBackgroundColor(if (item.isInReplyMode) colorScheme.backgroundColor else colorScheme.secondaryColor)
            replySpace.isVisible = item.isReply
            // The action row hides only when comments are read-only and likes are hidden at once;
            // read-only with likes visible still shows it, for the like chip.
            llActions.isVisible = !(item.commentsReadOnly && !item.likesVisible)

            bindAuthor(item)
            bindContent(item.comment?.content)
            bindReplyCount(item)
            bindReplyButton(item)
            bindLikes(item)
            bindLoading(item)
            bindDividers(item)
        }
    }

    /**
     * The expand label carries a %n% placeholder that is replaced by the child count, so a count
     * of 3 puts "3" where %n% stood; the first letter is then capitalised for the parsed locale.
     */
    private fun bindReplyCount(model: CommentUIModel) = with(binding) {
        val expandCount = model.childCount
        replyCount.isVisible = expandCount > 0

        // LoadReplies carries the whole model rather than just the comment id.
        replyCount.setOnSafeClick { onEvent(CommentAction.LoadReplies(model)) }

        replyCount.setTextColor(colorScheme.accentColor)
        val text = expandLabel.replace("%n%", expandCount.toString())
        replyCount.text = text.capitalizeFirst(locale)
    }

    private fun bindLikes(model: CommentUIModel) = with(binding) {
        val likesCount = model.comment?.likesCount ?: 0
        val isLiked = model.comment?.isLiked ?: false
        // A leading space keeps the count apart from the start icon; zero likes leave the text
        // empty so only the icon shows.
        tvLike.text = if (likesCount > 0) " $likesCount" else ""
        tvLike.isVisible = model.likesVisible
        // Visibility and enabled state come from separate flags, so the chip can be shown yet not
        // clickable.
        tvLike.isEnabled = model.likesEnabled
        // The background is mutated before recolouring so the new fill and stroke stay on this
        // view's drawable; both branches set fill, stroke and icon, so a recycled row never keeps
        // the other state.
        if (isLiked) {
            tvLike.background.mutate()
                .applyFillColor(colorScheme.activeLikeColor)
            tvLike.background.mutate()
                .withStroke(colorScheme.activeLikeStroke, 1.dpToPx())
            tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                activeLikeIcon,
                null,
                null,
                null
            )
        } else {
            tvLike.background.mutate()
                .applyFillColor(colorScheme.secondaryColor)
            tvLike.background.mutate()
                .withStroke(colorScheme.likeStroke, 1.dpToPx())
            tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                likeIcon,
                null,
                null,
                null
            )
        }
        tvLike.setOnSafeClick {
            onEvent(
                CommentAction.LikeClick(
                    model.comment?.id ?: -1,
                    model.comment?.threadHydraId
                )
            )
        }
    }

    private fun bindDividers(model: CommentUIModel) = with(binding) {
        // The divider hides in reply mode, or on a last item whose replies list is empty or whose
        // childCount is non-zero; a last item with two loaded replies and childCount 0 gives
        // isInsideLast false and keeps its divider.
        val isInsideLast = model.isLastItem &&
                (model.replies.isEmpty() || model.childCount != 0)
        val hide = isInsideLast || model.isInReplyMode
        bottomDivider.isVisible = !hide
        // The bottom space hides only on a last item with a non-zero childCount.
        bottomSpace.isVisible = !(model.childCount != 0 && model.isLastItem)
    }

    private fun bindLoading(model: CommentUIModel) = with(binding) {
        progress.indeterminateTintList = ColorStateList.valueOf(colorScheme.accentColor)
        progress.isVisible = model.loadingReplies
    }

    private fun bindReplyButton(model: CommentUIModel) = with(binding) {
        reply.isVisible = !model.commentsReadOnly
        reply.text = replyLabel

        reply.background.mutate().applyFillColor(colorScheme.secondaryColor)

        reply.setOnSafeClick {
            // Nothing is sent when the model has no comment.
            model.comment?.let {
                onEvent(CommentAction.ReplyClick(it.id, it.threadHydraId))
            }
        }
    }

    private fun bindAuthor(model: CommentUIModel) = with(binding) {
        // Name and avatar are cleared first so a row reused for a comment without an author shows
        // neither of the previous author's values.
        name.text = null
        ivAvatar.setImageDrawable(null)
        model.comment?.author?.let {
            name.text = it.fullName
            ivAvatar.loadThumbnail(it.avatar, thumbor)
        }

        // createdAt is read as epoch seconds and formatted as relative time in the parsed locale;
        // a null createdAt leaves the date empty.
        date.text = model.comment?.createdAt?.let {
            DateUtils.formatRelativeTime(
                DateUtils.parseEpochSeconds(it),
                locale
            )
        }

        // The menu icon shows when reporting is enabled or the comment could be deleted.
        ivMore.isVisible =
            model.reportsEnabled || model.couldBeDeleted

        ivMore.setOnSafeClick {
            model.comment?.let { comment -> onEvent(CommentAction.OnMenuClick(comment.id, comment.threadHydraId)) }
        }
    }

    private fun bindContent(html: String?) {
        binding.content.apply {
            // LinkMovementMethod makes links inside the converted HTML tappable; a null body
            // clears the text.
            linksClickable = true
            movementMethod = LinkMovementMethod.getInstance()
            text = html?.htmlToTrimmedText()
        }
    }
}
