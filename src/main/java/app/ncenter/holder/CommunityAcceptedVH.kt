/*
 * Shows a notification that a community membership was accepted, as a swipeable row wired to the
 * notification-center event listener. Taps on the content, delete and read views reach the click
 * handling inherited from NCenterVH, because the holder registers itself as their listener. Each
 * bind fills the label, read mark, timestamp, avatar, title and success status from the inherited
 * themeColors and translationsManager, and attaches the swipe listener again. onItemActionDone
 * closes the swipe layout after an action.
 */
package app.ncenter.holder

import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.ItemNcenterCommunityBinding
import app.util.tint
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import notification.center.NCenterEvent

/**
 * Shares ItemNcenterCommunityBinding with CommunityRejectedVH. The two differ only in status icon, its
 * tint and the status text.
 */
class CommunityAcceptedVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    /**
     * Bound once for each holder. Every view below is reached through this binding on each rebind.
     */
    private val binding: ItemNcenterCommunityBinding = ItemNcenterCommunityBinding.bind(itemView)

    init {
        binding.apply {
            communityContent.setOnClickListener(this@CommunityAcceptedVH)
            communityDeleteButton.setOnClickListener(this@CommunityAcceptedVH)
            communityReadButton.setOnClickListener(this@CommunityAcceptedVH)
        }
    }

    override fun onItemActionDone() {
        binding.communitySwipeLayout.close()
    }

    fun bindCommunityAcceptedNotification(notification: NCenterItem.CommunityAcceptedNotification) {
        with(binding) {
            communityLabel.text = notification.label
            bindReadMarkIcon(communityReadMarkIcon, notification.readAt)
            bindTimestamp(communityTimeStamp, notification.createdAt)
            communityCard.background.tint(themeColors.cardBackground, 0)
            // The status drawable is loaded from resources on every bind and then tinted with the
            // success colour, which marks the request as accepted.
            communityStatusIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.status_successful_icon
                )
            )
            communityStatusIcon.setColorFilter(themeColors.successColor().srcAtopColorFilter())
            // The status text comes from translationsManager, not straight from string resources,
            // like the button labels below.
            communityStatusText.text = translationsManager.getTranslationValueByKey(R.string.label_welcome_to_the_community)

            // The avatar is requested at the width and height in its layout params, which are read
            // on each bind.
            loadImage(
                notification.image,
                communityAvatar,
                communityAvatar.layoutParams.width,
                communityAvatar.layoutParams.height
            )
            // A null community gives a null title instead of an error.
            communityTitle.text = notification.data.community?.title

            communityDeleteButton.setBackgroundColor(themeColors.errorColor())
            communityDeleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

            communityReadButton.setBackgroundColor(themeColors.accentColor())
            communityReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

            // This listener is set again on each bind, and a swipe reports this holder as an
            // ItemClick event.
            communitySwipeLayout.setOnSwipeListener { layout ->
                nCenterEventsListener.invoke(NCenterEvent.ItemClick(this@CommunityAcceptedVH))
            }
        }
    }

}
