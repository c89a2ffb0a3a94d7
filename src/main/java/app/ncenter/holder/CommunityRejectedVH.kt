/*
 * Shows a notification that a community membership request was declined, as a swipeable row wired
 * to the notification-center event listener. The holder registers itself as the click listener for
 * the content, delete and read views, so taps reach the click handling inherited from NCenterVH.
 * Each bind fills the label, read mark, timestamp, avatar, title and the declined status from the
 * inherited themeColors and translationsManager, and attaches the swipe listener again.
 * onItemActionDone closes the swipe layout once an action has finished.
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
 * Shares ItemNcenterCommunityBinding with CommunityAcceptedVH. The two differ only in status icon, its
 * tint and the status text.
 */
class CommunityRejectedVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    /**
     * Bound once for each holder and reused across rebinds of the recycled row.
     */
    private val binding: ItemNcenterCommunityBinding = ItemNcenterCommunityBinding.bind(itemView)

    init {
        binding.apply {
            communityContent.setOnClickListener(this@CommunityRejectedVH)
            communityDeleteButton.setOnClickListener(this@CommunityRejectedVH)
            communityReadButton.setOnClickListener(this@CommunityRejectedVH)
        }
    }

    override fun onItemActionDone() {
        binding.communitySwipeLayout.close()
    }

    fun bindCommunityRejectedNotification(notification: NCenterItem.CommunityRejectedNotification) {
        with(binding) {
            communityLabel.text = notification.label
            bindReadMarkIcon(communityReadMarkIcon, notification.readAt)
            bindTimestamp(communityTimeStamp, notification.createdAt)
            communityCard.background.tint(themeColors.cardBackground, 0)
            // The unsuccessful status drawable is loaded on every bind, and the error-colour
            // filter below marks the request as declined.
            communityStatusIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.status_unsuccessful_icon
                )
            )
            communityStatusIcon.setColorFilter(themeColors.errorColor().srcAtopColorFilter())
            // The declined text is looked up through translationsManager, the same way as the
            // button labels.
            communityStatusText.text = translationsManager.getTranslationValueByKey(R.string.label_community_membership_request_declined)

            // The avatar is requested at the size given by its layout params, read at bind time.
            loadImage(
                notification.image,
                communityAvatar,
                communityAvatar.layoutParams.width,
                communityAvatar.layoutParams.height
            )
            // A missing community leaves the title null instead of failing.
            communityTitle.text = notification.data.community?.title

            communityDeleteButton.setBackgroundColor(themeColors.errorColor())
            communityDeleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

            communityReadButton.setBackgroundColor(themeColors.accentColor())
            communityReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

            // The swipe listener is replaced on each bind, and every swipe sends this holder as an
            // ItemClick event.
            communitySwipeLayout.setOnSwipeListener { layout ->
                nCenterEventsListener.invoke(NCenterEvent.ItemClick(this@CommunityRejectedVH))
            }
        }
    }

}
