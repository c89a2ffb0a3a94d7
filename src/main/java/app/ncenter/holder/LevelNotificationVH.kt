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
        x.markReadButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        x.swipeLayout.close()
    }

    fun bindLevelNotification(notification: NCenterItem.LevelNotification) {

        x.newLevelIcon.setBackgroundColor(themeColors.primaryColor)
        x.newLevelLabel.text = notification.label
        x.newLevelReadMarkIcon.bindReadMarkIcon(notification.readAt)
        x.newLevelTimeStamp.bindTimestamp(notification.createdAt)

        x.newLevelContainer.background.tint(themeColors.backgroundColor, 0)

        notification.image.loadImage(
            x.newLevelAvatar,
            x.newLevelAvatar.layoutParams.width,
            x.newLevelAvatar.layoutParams.height
        )

        x.newLevelText.text = notification.data.level?.title

        x.deleteButton.setBackgroundColor(themeColors.errorColor)
        x.deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        x.markReadButton.setBackgroundColor(themeColors.primaryColor)
        x.markReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        x.swipeLayout.setOnSwipeDeleteListener { swipeLayout ->
            eventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
