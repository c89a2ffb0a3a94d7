/*
 * Shows an activity digest notification as a swipeable row. The constructor binds the layout once
 * and passes the holder itself as the click listener for the content area and the delete and read
 * buttons, so the base class receives those taps. bindNotification fills the label, read mark,
 * timestamp, a fixed activity icon tinted with the theme's primary color, the author avatar, the
 * title and the translated button captions, and installs the swipe listener. onItemActionDone puts
 * the swipe layout back to closed once an action on the row is done.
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

internal class ActivityDigestVH(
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
     * Every view is written on each call, so a holder reused for another notification keeps
     * nothing from the item it showed before.
     */
    fun bindNotification(notification: NCenterItem.ActivityDigestNotification) = with(binding) {
        digestLabel.text = notification.label
        bindReadMarkIcon(digestReadMarkIcon, notification.readAt)
        bindTimestamp(digestTimeStamp, notification.createdAt)
        digestIcon.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.menu_activity)
        )
        // The drawable is fetched fresh from resources on every bind, then given a color filter
        // built from the theme's primary color.
        digestIcon.colorFilter = srcAtopColorFilter(themeColors.primaryColor)
        digestBackground.background.tint(themeColors.cardBackground, 0)
        // The avatar is requested at the width and height the layout declares for authorAvatar,
        // not at its measured size.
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

        // The listener is installed again on every bind; a swipe is reported to the events
        // listener as an ItemClick that carries this holder.
        swipeLayout.setOnSwipeListener { onSwipeAction(vh = this@ActivityDigestVH) }
    }

    companion object {

        /**
         * Takes the holder as a parameter because companion functions have no holder instance of
         * their own.
         */
        private fun onSwipeAction(vh: ActivityDigestVH) {
            vh.nCenterEventsListener.invoke(NCenterEvent.ItemClick(vh))
        }
    }
}
