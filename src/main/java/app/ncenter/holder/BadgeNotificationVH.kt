/*
 * Shows a badge notification as a swipeable row and sends its taps and swipes to the
 * notification-center event listener. The holder registers itself as the click listener for the
 * content, delete and read views, so every tap goes through the click handling it inherits from
 * NCenterVH. bindBadgeNotification runs once for each item shown. It fills the text, icons and
 * colours from the inherited themeColors and translationsManager, then attaches the swipe
 * listener. onItemActionDone closes the swipe layout once an action on the row has finished.
 */
package app.ncenter.holder

import android.view.View
import app.ui.binding.BadgeItemBinding
import app.util.tint
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import notification.center.NCenterEvent

class BadgeNotificationVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    /**
     * Created once for each holder and reused whenever the recycled row is bound again.
     */
    private val binding: BadgeItemBinding = BadgeItemBinding.bind(itemView)

    init {
        binding.apply {
            badgeContent.setOnClickListener(this@BadgeNotificationVH)
            badgeDeleteButton.setOnClickListener(this@BadgeNotificationVH)
            badgeReadButton.setOnClickListener(this@BadgeNotificationVH)
        }
    }

    override fun onItemActionDone() {
        binding.badgeSwipeLayout.close()
    }

    fun bindBadgeNotification(notification: NCenterItem.BadgeNotification) {
        with(binding) {
            badgeTypeIcon.setColorFilter(themeColors.iconColor.srcAtopColorFilter())
            badgeLabel.text = notification.label

            bindReadMarkIcon(badgeReadMarkIcon, notification.readAt)
            bindTimestamp(badgeTimeStamp, notification.createdAt)

            badgeCard.background.tint(themeColors.cardBackground, 0)
            // The badge image is requested at the size set in the icon's layout params, which are
            // read at bind time.
            loadImage(
                notification.image,
                badgeIcon,
                badgeIcon.layoutParams.width,
                badgeIcon.layoutParams.height
            )
            // The badge is nullable, so a missing badge sets the title to null instead of
            // throwing.
            badgeTitle.text = notification.data.badge?.title

            badgeDeleteButton.setBackgroundColor(themeColors.errorColor())
            badgeDeleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

            badgeReadButton.setBackgroundColor(themeColors.accentColor())
            badgeReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)
            // This listener is replaced on every bind, and each swipe reports this holder as an
            // ItemClick event.
            badgeSwipeLayout.setOnSwipeListener { layout ->
                nCenterEventsListener.invoke(NCenterEvent.ItemClick(this@BadgeNotificationVH))
            }
        }
    }

}
