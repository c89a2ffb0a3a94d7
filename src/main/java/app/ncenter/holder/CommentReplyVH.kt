/*
 * Shows a comment-reply notification as a swipeable row. The init block does all the per-holder
 * setup once: click routing to the holder, button colors, translated captions and the swipe
 * listener. bindNotification then writes only the per-item fields: event icon, label, read mark,
 * timestamp and subject title. The two possible event icons are loaded lazily and kept for as long
 * as the holder lives, so repeated binds reuse the same drawables.
 */
package app.ncenter.holder

import android.view.View
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.CommentReplyBinding
import notification.center.NCenterEvent

internal class CommentReplyVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: CommentReplyBinding = CommentReplyBinding.bind(itemView)

    init {
        binding.itemContent.setOnClickListener(this)

        binding.deleteButton.apply {
            setOnClickListener(this@CommentReplyVH)
            setBackgroundColor(themeColors.deleteBackground)
        }.also {
            binding.tvDelete.text = translationsManager.getTranslationValueByKey(R.string.button_delete)
        }

        binding.readButton.apply {
            setOnClickListener(this@CommentReplyVH)
            setBackgroundColor(themeColors.primaryColor)
        }.also {
            binding.tvRead.text = translationsManager.getTranslationValueByKey(R.string.button_read)
        }

        // Set once here rather than in bindNotification; a swipe reaches the events listener as an
        // ItemClick that carries this holder.
        binding.swipeLayout.setOnSwipeListener { nCenterEventsListener(NCenterEvent.ItemClick(vh = this)) }
    }

    private val activeIcon by lazy {
        loadActiveIcon(itemView = itemView)
    }

    /**
     * Created on the first bind that needs it, which is the first channel post, and reused after
     * that.
     */
    private val newPostIcon by lazy {
        loadNewPostIcon(itemView = itemView, holder = this)
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    fun bindNotification(notification: NCenterItem.CommentReplyNotification) = with(binding) {
        // A post with postType "channel" selects the new-post icon. A null post or any other type
        // selects the active discussions icon.
        val isChannel = notification.data.post?.postType == "channel"

        ivNotifEvent.setImageDrawable(if (isChannel) newPostIcon else activeIcon)
        tvLabel.text = notification.label
        bindReadMarkIcon(ivStatus, notification.readAt)
        bindTimestamp(tvTimeAgo, notification.createdAt)
        // A missing subject sets null text, which leaves the field empty instead of showing the
        // previous item's title.
        tvSubject.text = notification.data.subject?.title

    }

    companion object {

        private fun loadActiveIcon(itemView: View) = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.menu_discussions_active
        )

        /**
         * mutate() gives this drawable its own state, so setTint does not recolor other drawables
         * loaded from the same resource. If the resource lookup returns null, the whole chain
         * yields null.
         */
        private fun loadNewPostIcon(itemView: View, holder: CommentReplyVH) =
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_feed_post_16dp)?.mutate()
                ?.apply {
                    setTint(holder.themeColors.primaryColor)
                }
    }
}
