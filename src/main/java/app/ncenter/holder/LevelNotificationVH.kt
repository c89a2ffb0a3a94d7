package app.ncenter.holder

import android.view.View
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.SwipeNotificationBinding
import notification.center.NCenterEvent
import app.util.tint

internal class LevelNotificationVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(
    itemView,
    nCenterEventsListener
) {

    private val x: SwipeNotificationBinding = SwipeNotificationBinding.bind(itemView)

    init {
        x.notificationContainer.setOnClickListener(this)
        x.deleteButton.setOnClickListener(this)
        x.markAsReadButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        x.swipeLayout.close()
    }

    fun bindLevelNotification(notification: NCenterItem.LevelNotification) {

        x.newLevelIcon.setBackgroundColor(themeColors.primaryColor)
        x.newLevelLabel.text = notification.label
        bindReadMarkIcon(x.newLevelReadMarkIcon, notification.readAt)
        bindTimestamp(x.newLevelTimeStamp, notification.createdAt)

        x.newLevelContainer.background.tint(themeColors.backgroundColor, 0)

        loadImage(
            notification.image,
            x.newLevelAvatar,
            x.newLevelAvatar.layoutParams.width,
            x.newLevelAvatar.layoutParams.height
        )

        x.newLevelText.text = notification.data.level?.title

        x.deleteButton.setBackgroundColor(themeColors.errorColor)
        x.deleteButtonText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        x.markAsReadButton.setBackgroundColor(themeColors.primaryColor)
        x.markAsReadButtonText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        x.swipeLayout.setOnSwipeListener { swipeLayout ->
            nCenterEventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
