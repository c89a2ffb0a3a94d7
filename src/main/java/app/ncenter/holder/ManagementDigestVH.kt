/*
 * Shows a management digest notification as a swipeable row. The constructor binds the layout and
 * routes taps on the content, delete and read buttons to the holder. bindNotification writes the
 * label, read mark, timestamp, a fixed management icon tinted with the theme's primary color, the
 * author avatar, the title and the translated button captions, and installs the swipe listener.
 * onItemActionDone closes the swipe layout after an action on the row.
 */
package app.ncenter.holder

import android.view.View
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.DigestBinding
import notification.center.NCenterEvent
import app.util.tint
import app.util.srcAtopColorFilter

internal class ManagementDigestVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: DigestBinding = DigestBinding.bind(itemView)

    init {
        binding.digestContent.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.readButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    /**
     * Every view is overwritten on each call, so nothing carries over when the holder is reused
     * for another notification.
     */
    fun bindNotification(notification: NCenterItem.ManagementDigestNotification) = with(binding) {
        digestLabel.text = notification.label
        bindReadMarkIcon(digestReadMarkIcon, notification.readAt)
        bindTimestamp(digestTimeStamp, notification.createdAt)
        digestIcon.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.menu_management)
        )
        // The drawable is fetched again on each bind and filtered with the primary color.
        digestIcon.colorFilter = srcAtopColorFilter(themeColors.primaryColor)
        digestBackground.background.tint(themeColors.cardBackground, 0)
        // The avatar is requested at the size declared in authorAvatar's layout params.
        loadImage(
            notification.image,
            authorAvatar,
            width = authorAvatar.layoutParams.width,
            height = authorAvatar.layoutParams.height
        )
        digestTitle.text = notification.data.title

        deleteButton.apply {
            setBackgroundColor(themeColors.deleteBackground)
        }.also { deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete) }

        readButton.apply {
            setBackgroundColor(themeColors.primaryColor)
        }.also { readText.text = translationsManager.getTranslationValueByKey(R.string.button_read) }

        // The listener is replaced on each bind; a swipe is reported as an ItemClick carrying this
        // holder.
        swipeLayout.setOnSwipeListener { onSwipeAction(vh = this@ManagementDigestVH) }
    }

    companion object {

        /**
         * The holder is passed in because the companion has no instance of its own.
         */
        private fun onSwipeAction(vh: ManagementDigestVH) {
            vh.nCenterEventsListener.invoke(NCenterEvent.ItemClick(vh))
        }
    }
}
