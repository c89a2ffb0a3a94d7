/*
 * Binds a level notification into a swipeable row showing the level label, read mark, timestamp,
 * avatar and level title, with delete and mark-as-read buttons revealed by swiping. The init block
 * sends taps on the row and both buttons to this holder's click handling. onItemActionDone closes
 * the swipe row once an action finishes. A swipe raises an ItemClick event that carries this
 * holder.
 */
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

    /**
     * Bound once per holder, so the same views are rewritten for every notification bound to it
     * later.
     */
    private val binding: SwipeNotificationBinding = SwipeNotificationBinding.bind(itemView)

    init {
        binding.notificationContainer.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.markAsReadButton.setOnClickListener(this)
    }

    /**
     * Collapses the revealed buttons after a delete or read action, so a reused row does not stay
     * open.
     */
    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    fun bindLevelNotification(notification: NCenterItem.LevelNotification) {

        binding.newLevelIcon.setBackgroundColor(themeColors.primaryColor)
        binding.newLevelLabel.text = notification.label
        bindReadMarkIcon(binding.newLevelReadMarkIcon, notification.readAt)
        bindTimestamp(binding.newLevelTimeStamp, notification.createdAt)

        binding.newLevelContainer.background.tint(themeColors.backgroundColor, 0)

        // The image is requested at the avatar's declared layout width and height.
        loadImage(
            notification.image,
            binding.newLevelAvatar,
            binding.newLevelAvatar.layoutParams.width,
            binding.newLevelAvatar.layoutParams.height
        )

        // A missing level gives null text, which leaves this view empty.
        binding.newLevelText.text = notification.data.level?.title

        binding.deleteButton.setBackgroundColor(themeColors.errorColor)
        binding.deleteButtonText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        binding.markAsReadButton.setBackgroundColor(themeColors.primaryColor)
        binding.markAsReadButtonText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        // A swipe is reported as the same ItemClick event a tap would produce, carrying this
        // holder.
        binding.swipeLayout.setOnSwipeListener { swipeLayout ->
            nCenterEventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
