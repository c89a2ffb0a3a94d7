/*
 * Shows a custom push notification as a swipeable row. The item and its custom payload arrive as
 * two separate arguments. Taps on the content, delete and read views go to the click handling
 * inherited from NCenterVH, and swipes are reported as ItemClick events. The title collapses when
 * the payload has no title. The body shows the payload message, or the payload text when the
 * message is null or empty. onItemActionDone closes the swipe layout after an action.
 */
package app.ncenter.holder

import android.view.View
import app.ui.binding.CustomPushItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NCenterItemData
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import notification.center.NCenterEvent

class CustomPushNotificationVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: CustomPushItemBinding = CustomPushItemBinding.bind(itemView)

    init {
        binding.apply {
            customPushContent.setOnClickListener(this@CustomPushNotificationVH)
            customPushDeleteButton.setOnClickListener(this@CustomPushNotificationVH)
            customPushReadButton.setOnClickListener(this@CustomPushNotificationVH)
        }
    }

    override fun onItemActionDone() {
        binding.customPushSwipeLayout.close()
    }

    /**
     * The image, label, read state and timestamp come from the item, while the title and body come
     * from the separate payload.
     */
    fun bindCustomPushNotification(
        notification: NCenterItem,
        notificationData: NCenterItemData.CustomNotificationItemData
    ) {
        with(binding) {
            // The icon is requested at the size given by its layout params, which are read on each
            // bind.
            loadImage(
                notification.image,
                customPushIcon,
                customPushIcon.layoutParams.width,
                customPushIcon.layoutParams.height
            )
            customPushLabel.text = notification.label

            bindReadMarkIcon(customPushReadMarkIcon, notification.readAt)
            bindTimestamp(customPushTimeStamp, notification.createdAt)

            // A null or empty title sets the view to GONE so it takes no space. A null title also
            // keeps the old text from a recycled row, but that text stays hidden.
            customPushTitle.visibility = if (notificationData.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            notificationData.title?.let { customPushTitle.text = it }

            // Falls back to the plain text when there is no message
            if (!notificationData.message.isNullOrEmpty()) {
                customPushMessage.text = notificationData.message
            } else {
                // This branch runs for a null or empty message. For example, message "" with text
                // "Sale today" shows "Sale today".
                customPushMessage.text = notificationData.text
            }

            customPushDeleteButton.setBackgroundColor(themeColors.errorColor())
            customPushDeleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

            customPushReadButton.setBackgroundColor(themeColors.accentColor())
            customPushReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)
            // The swipe listener is set again on each bind, and every swipe reports this holder as
            // an ItemClick event.
            customPushSwipeLayout.setOnSwipeListener { layout ->
                nCenterEventsListener.invoke(NCenterEvent.ItemClick(this@CustomPushNotificationVH))
            }
        }
    }
}
