/*
 * Shows a notification about a new comment on a post. The row holds a post-type icon, label, read
 * mark, timestamp, author avatar, post title and a comment preview. Button colours, translated
 * button texts and the swipe listener depend only on the holder, so they are set once in init.
 * That leaves bindPostCommentNotification to fill only the content of each item. The two post-type
 * icons and the semibold typeface are built lazily for each holder through companion helpers and
 * then reused. onItemActionDone closes the swipe layout after an action.
 */
package app.ncenter.holder

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.text.StringUtils
import app.ui.binding.PostCommentItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.bundleTorveFen.ext.toTypefaceSpan
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import notification.center.NCenterEvent
import org.jsoup.Jsoup

class PostCommentNotificationVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: PostCommentItemBinding = PostCommentItemBinding.bind(itemView)

    /**
     * Loaded on first use and then kept for the holder's lifetime, so recycled rows do not reload
     * the font. It is null when ResourcesCompat cannot supply it.
     */
    private val typeface: Typeface? by lazy { loadTypeface(itemView) }
    /**
     * Both icons are built the first time they are used, at bind time, and then kept. The
     * companion helpers read themeColors through the holder passed to them, because companion
     * functions have no instance.
     */
    private val channelIcon: Drawable? by lazy { createChannelIcon(itemView, this) }
    private val newPostIcon: Drawable? by lazy { createNewPostIcon(itemView, this) }

    init {
        binding.apply {
            layoutContent.setOnClickListener(this@PostCommentNotificationVH)
            layoutDelete.setOnClickListener(this@PostCommentNotificationVH)
            layoutRead.setOnClickListener(this@PostCommentNotificationVH)

            // These are set once for each holder, so rebinding a recycled row never refreshes
            // them.
            layoutDelete.setBackgroundColor(themeColors.errorColor())
            tvDelete.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

            layoutRead.setBackgroundColor(themeColors.accentColor())
            tvRead.text = translationsManager.getTranslationValueByKey(R.string.button_read)

            // Swiping the item reports this holder to the events listener
            swipeLayout.setOnSwipeListener { layout ->
                nCenterEventsListener.invoke(
                    NCenterEvent.ItemClick(
                        this@PostCommentNotificationVH
                    )
                )
            }
        }
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    fun bindPostCommentNotification(notification: NCenterItem.NewPostCommentNotification) {
        with(binding) {
            val post = notification.data.post
            // Only the exact string "channel" counts. A null post or any other type gives false.
            val isChannel = post?.postType == "channel"

            ivPostType.setImageDrawable(if (isChannel) newPostIcon else channelIcon)

            tvLabel.text = notification.label
            bindReadMarkIcon(ivStatus, notification.readAt)
            bindTimestamp(tvTimeAgo, notification.createdAt)
            // The author avatar is requested at the size in its layout params, which are read on
            // each bind.
            loadImage(
                notification.image,
                ivAuthor,
                ivAuthor.layoutParams.width,
                ivAuthor.layoutParams.height
            )
            tvPostTitle.text = post?.title

            // A missing comment or body becomes "", so Jsoup parses empty input and the preview
            // body ends up empty.
            val commentBody = notification.data.comment?.body ?: ""
            // Jsoup removes the markup and decodes entities, so "<p>Nice &amp; clear</p>" becomes
            // "Nice & clear".
            val commentPlainBody = Jsoup.parse(commentBody).text()

            // A missing first or last name becomes empty before the two are joined with a space.
            // The joined name passes through StringUtils.trimText, and a null comment or author
            // gives "".
            val commentAuthor: String = notification.data.comment?.author?.run {
                StringUtils.trimText("${firstName.orEmpty()} ${lastName.orEmpty()}").toString()
            }.orEmpty()

            // Author name in the semibold font, followed by the comment body as plain text
            tvComment.text = SpannableStringBuilder().apply {
                val fontSpan: Any = typeface?.toTypefaceSpan() ?: Typeface.DEFAULT.style
                // The builder is empty at this point, so start is 0. For author "Ana Lee", the
                // span covers "Ana Lee: ", which is indices 0 to 9.
                val start = length
                append("$commentAuthor: ")
                // INCLUSIVE_EXCLUSIVE does not stretch the span over text appended at its end, so
                // the body appended next keeps the default style.
                setSpan(fontSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                append(commentPlainBody)
            }.let { SpannedString(it) }
        }
    }

    companion object {

        private fun createNewPostIcon(
            view: View,
            holder: PostCommentNotificationVH
        ): Drawable? {
            // mutate() gives this drawable its own state, so the accent tint does not spread to
            // other users of the same resource.
            return ContextCompat.getDrawable(view.context, R.drawable.ic_new_feed_post_16dp)
                ?.mutate()?.apply {
                    setTint(holder.themeColors.accentColor())
                }
        }

        private fun createChannelIcon(
            view: View,
            holder: PostCommentNotificationVH
        ): Drawable? {
            // This is built like the new-post icon, with a separate mutated copy and the same
            // accent tint.
            return ContextCompat.getDrawable(view.context, R.drawable.menu_discussions_active)
                ?.mutate()?.apply {
                    setTint(holder.themeColors.accentColor())
                }
        }

        private fun loadTypeface(view: View): Typeface? {
            val fontRes = R.font.inter_semibold
            // ResourcesCompat.getFont with only a context and id loads the font synchronously on
            // the calling thread.
            return ResourcesCompat.getFont(view.context, fontRes)
        }
    }

}
