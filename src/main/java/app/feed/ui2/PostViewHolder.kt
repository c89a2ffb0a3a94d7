/*
 * Binds one feed post row: a header with company, relative date, unread badge and menu, then the
 * title and HTML body, a comment button with a colored label and count, and a like button styled
 * by liked state. Translated labels, the locale and the like icons are loaded lazily once per
 * holder and reused on every rebind. Each click wraps the bound FeedItem in a FeedEvent and passes
 * it to onItemClick. bindPost binds everything, while bindFeedItem refreshes only likes, comments
 * and the badge.
 */
package app.feed.ui2

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.ext.loadThumbnail
import app.ui.binding.NewsItemBinding
import app.util.DrawableUtils
import app.util.setOnSafeClick
import zenmelin.FeedEvent
import com.melaleuca.cn.R
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.miteRio.model.FeedUIModel.FeedItem
import config.ColorScheme
import com.squareup.pollexor.Thumbor
import java.util.Locale

class PostViewHolder(
    itemView: View,
    private val thumbor: Thumbor,
    private val translationsManager: TranslationsManager,
    private val colorScheme: ColorScheme,
    private val onItemClick: (FeedEvent) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = NewsItemBinding.bind(itemView)

    /**
     * These lazy values resolve on first use and then stay fixed for the life of the holder, so a
     * later locale or translation change is not reflected in recycled rows.
     */
    private val locale by lazy(::loadLocale)
    private val commentLabel by lazy(::loadCommentLabel)
    private val newLabel by lazy(::loadNewLabel)
    private val likeIcon by lazy { loadLikeIcon(itemView) }
    private val likeActiveIcon by lazy { loadLikeActiveIcon(itemView) }

    private fun loadLocale(): Locale = translationsManager.getParsedLocale()

    private fun loadCommentLabel(): String =
        translationsManager.getTranslationValueByKey(R.string.button_post_comment)

    private fun loadNewLabel(): String =
        translationsManager.getTranslationValueByKey(R.string.label_new)

    private fun loadLikeIcon(view: View): Drawable? =
        ContextCompat.getDrawable(view.context, R.drawable.ic_like_20dp)

    /**
     * The accent tint is applied once, when the icon is first loaded.
     */
    private fun loadLikeActiveIcon(view: View): Drawable? =
        ContextCompat.getDrawable(view.context, R.drawable.ic_like_active_20dp)?.apply {
            setTint(colorScheme.accentColor())
        }

    private fun bindHeader(feedUiModel: FeedItem) {
        val post = feedUiModel.post

        binding.tvCompany.text = post.company?.title
        binding.ivCompany.loadThumbnail(post.company?.icon, thumbor)
        // A null createdAt sets the date text to null. Otherwise the value is parsed to epoch
        // seconds and then formatted relative to now in the cached locale.
        binding.tvDate.text = post.createdAt?.let {
            val seconds = DateUtils.parseEpochSeconds(it)
            DateUtils.formatRelativeTime(seconds, locale)
        }

        binding.tvNew.apply {
            setText(newLabel)
            setTextColor(colorScheme.badgeTextColor())
            backgroundTintList = ColorStateList.valueOf(colorScheme.badgeBackgroundColor())
            // The badge shows only while the post is unread.
            isVisible = !post.markedAsRead
        }

        binding.ivMore.apply {
            isVisible = feedUiModel.isMenuVisible
            setOnSafeClick { onItemClick(FeedEvent.More(feedUiModel)) }
        }
    }

    private fun bindContent(post: Post) {
        binding.tvTitle.text = post.title

        binding.tvContent.apply {
            setHtml(post.content)
            setLinkTextColor(colorScheme.accentColor())
        }
    }

    private fun bindComments(feedUiModel: FeedItem) {
        // A null comment count is treated as 0.
        val commentCount = feedUiModel.post.comments ?: 0

        val commentText = binding.tvComment
        // The button is hidden when comments are disabled, but its text and listener are still
        // bound.
        commentText.isVisible = feedUiModel.commentsEnabled

        val spannable = SpannableStringBuilder().apply {
            val commentColor = colorScheme.commentLabelColor()
            val commentSpan = ForegroundColorSpan(commentColor)

            // The label and the count get separate color spans over adjacent ranges. For example,
            // a 7-character label with 3 comments gives 0..7 for the label and 7..9 for " 3". With
            // 0 comments nothing is appended, so the count span covers an empty range.
            var start = length
            append(commentLabel)
            setSpan(commentSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val countColor = colorScheme.commentCountColor()
            val countSpan = ForegroundColorSpan(countColor)

            start = length
            if (commentCount > 0) {
                append(" $commentCount")
            }
            setSpan(countSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        commentText.apply {
            text = spannable
            // mutate() gives this view its own drawable state, so the stroke change does not
            // spread to other views that share the same background resource.
            background.mutate().run {
                DrawableUtils.setStroke(
                    this,
                    colorScheme.strokeColor(),
                    DrawableUtils.dpToPx(1)
                )
            }

            setOnSafeClick { onItemClick(FeedEvent.Comment(feedUiModel)) }
        }
    }

    private fun bindLikes(feedUiModel: FeedItem) {
        val likesCount = feedUiModel.post.likes ?: 0
        val isLiked = feedUiModel.post.isLiked

        binding.tvLike.apply {
            isVisible = feedUiModel.likesVisible
            isEnabled = feedUiModel.likesEnabled
            // The leading space separates the number from the icon, and a count of 0 or null shows
            // no number at all.
            text = if (likesCount > 0) " $likesCount" else ""

            // Both branches set the background and the icon, because a recycled holder would
            // otherwise keep the previous post's liked styling.
            if (isLiked) {
                background.mutate().run {
                    DrawableUtils.setSolidColor(
                        this, colorScheme.likedBackgroundColor()
                    )
                    DrawableUtils.setStroke(
                        this,
                        colorScheme.likedStrokeColor(), DrawableUtils.dpToPx(1)
                    )
                }
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    likeActiveIcon,
                    null,
                    null,
                    null
                )
            } else {
                background.mutate().run {
                    DrawableUtils.setSolidColor(
                        this, colorScheme.buttonBackgroundColor()
                    )
                    DrawableUtils.setStroke(
                        this,
                        colorScheme.strokeColor(), DrawableUtils.dpToPx(1)
                    )
                }
                setCompoundDrawablesRelativeWithIntrinsicBounds(likeIcon, null, null, null)
            }

            setOnSafeClick { onItemClick(FeedEvent.Like(feedUiModel)) }
        }
    }

    /**
     * Full bind. It also replaces the row click so the click refers to the current item.
     */
    fun bindPost(feedUiModel: FeedItem) {
        val post = feedUiModel.post

        bindHeader(feedUiModel)
        bindContent(post)
        bindComments(feedUiModel)
        bindLikes(feedUiModel)

        binding.root.setOnSafeClick { onItemClick(FeedEvent.ItemClick(feedUiModel)) }
    }

    /**
     * Partial refresh for changes to likes, comments or read state. The header, body and row click
     * come from an earlier bindPost, so this holder must have gone through bindPost first.
     */
    fun bindFeedItem(feedUiModel: FeedItem) {
        bindLikes(feedUiModel)
        bindComments(feedUiModel)
        binding.tvNew.isVisible = !feedUiModel.post.markedAsRead
    }
}
