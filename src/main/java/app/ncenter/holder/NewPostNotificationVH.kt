/*
 * Shows a new-post notification as a swipeable row with a themed icon container, not a loaded
 * image. The holder registers itself as the click listener for the content, delete and read views,
 * so taps reach the click handling inherited from NCenterVH. Each bind fills the label, read mark,
 * timestamp and post title, colours the card and icon container from the inherited themeColors,
 * and attaches the swipe listener again. onItemActionDone closes the swipe layout.
 */
package app.ncenter.holder

import android.view.View
import app.ui.binding.NewPostItemBinding
import app.util.dpToPx
import app.util.tint
import app.util.applyFillColor
import app.util.applyStrokeColor
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import notification.center.NCenterEvent

class NewPostNotificationVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: NewPostItemBinding = NewPostItemBinding.bind(itemView)

    init {
        binding.apply {
            postContent.setOnClickListener(this@NewPostNotificationVH)
            postDeleteButton.setOnClickListener(this@NewPostNotificationVH)
            postReadButton.setOnClickListener(this@NewPostNotificationVH)
        }
    }

    override fun onItemActionDone() {
        binding.postSwipeLayout.close()
    }

    fun bindNewPostNotification(notification: NCenterItem.NewPostNotification) {
        with(binding) {
            postLabel.text = notification.label

            bindReadMarkIcon(postReadMarkIcon, notification.readAt)
            bindTimestamp(postTimeStamp, notification.createdAt)

            postCard.background.tint(themeColors.cardBackground, 0)
            // The container background gets the surface-accent fill plus a stroke one dp wide in
            // the theme stroke colour, and this is applied again on each bind.
            postIconContainer.background.applyFillColor(themeColors.surfaceAccent)
            postIconContainer.background.applyStrokeColor(
                themeColors.strokeColor,
                1.dpToPx()
            )

            // A null post gives a null title instead of an error.
            postTitle.text = notification.data.post?.title

            postDeleteButton.setBackgroundColor(themeColors.errorColor())
            postDeleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)
            postReadButton.setBackgroundColor(themeColors.accentColor())
            postReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

            // The swipe listener is replaced on every bind, and each swipe reports this holder as
            // an ItemClick event.
            postSwipeLayout.setOnSwipeListener { layout ->
                nCenterEventsListener.invoke(NCenterEvent.ItemClick(this@NewPostNotificationVH))
            }
        }
    }

}
