/*
 * Shows a reward notification as a swipeable row. Taps on the content, delete and read buttons are
 * routed to the holder in the constructor. bindNotification tints the type icon, writes the label,
 * read mark, timestamp, card tint, title and button captions, and loads the reward's own icon. It
 * then installs the swipe listener. onItemActionDone closes the swipe layout after an action.
 */
package app.ncenter.holder

import android.view.View
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.RewardBinding
import notification.center.NCenterEvent
import app.util.tint
import app.util.srcAtopColorFilter

internal class RewardVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: RewardBinding = RewardBinding.bind(itemView)

    init {
        binding.rewardContent.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.readButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    fun bindNotification(notification: NCenterItem.RewardNotification) = with(binding) {
        // The filter is reapplied on each bind even though its color comes only from the theme.
        rewardTypeIcon.colorFilter = srcAtopColorFilter(themeColors.primaryColor)

        rewardLabel.text = notification.label
        bindReadMarkIcon(rewardReadMarkIcon, notification.readAt)
        bindTimestamp(rewardTimeStamp, notification.createdAt)

        rewardBackground.background.tint(themeColors.cardBackground, 0)
        // The image comes from the reward data's icon rather than from notification.image. It is
        // sized from rewardIcon's layout params.
        loadImage(
            notification.data.icon,
            rewardIcon,
            width = rewardIcon.layoutParams.width,
            height = rewardIcon.layoutParams.height
        )
        rewardTitle.text = notification.data.title

        deleteButton.apply {
            setBackgroundColor(themeColors.deleteBackground)
        }.also { deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete) }

        readButton.apply {
            setBackgroundColor(themeColors.primaryColor)
        }.also { readText.text = translationsManager.getTranslationValueByKey(R.string.button_read) }

        // The listener is replaced on each bind; a swipe reaches the events listener as an
        // ItemClick carrying this holder.
        swipeLayout.setOnSwipeListener { onSwipeAction(vh = this@RewardVH) }
    }

    companion object {

        /**
         * Takes the holder as a parameter because it lives in the companion.
         */
        private fun onSwipeAction(vh: RewardVH) {
            vh.nCenterEventsListener.invoke(NCenterEvent.ItemClick(vh))
        }
    }
}
