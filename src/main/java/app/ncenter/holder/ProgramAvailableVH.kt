/*
 * Shows a program-available notification as a swipeable row with a fixed active status icon. The
 * holder registers itself as the click listener for the content, delete and read views, so taps
 * reach the click handling inherited from NCenterVH. Everything that does not depend on the item
 * is set once in init: the status icon and its accent tint, the button colours, the translated
 * texts and the swipe listener. bindProgramAvailableNotification then fills only the content of
 * each item. onItemActionDone closes the swipe layout after an action.
 */
package app.ncenter.holder

import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.ItemNcenterProgramBinding
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import notification.center.NCenterEvent

class ProgramAvailableVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: ItemNcenterProgramBinding = ItemNcenterProgramBinding.bind(itemView)

    init {
        binding.apply {
            layoutContent.setOnClickListener(this@ProgramAvailableVH)
            layoutDelete.setOnClickListener(this@ProgramAvailableVH)
            layoutRead.setOnClickListener(this@ProgramAvailableVH)

            // The status icon and its tint are the same for every item, so they are set only here
            // and bind never changes them.
            ivProgramStatus.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.status_active
                )
            )
            ivProgramStatus.setColorFilter(themeColors.accentColor().srcAtopColorFilter())

            // The button colours and texts also come from the holder's themeColors and
            // translationsManager once, so rebinding does not refresh them.
            layoutDelete.setBackgroundColor(themeColors.errorColor())
            tvDelete.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

            layoutRead.setBackgroundColor(themeColors.accentColor())
            tvRead.text = translationsManager.getTranslationValueByKey(R.string.button_read)

            // Swiping the item reports this holder to the events listener
            swipeLayout.setOnSwipeListener { layout ->
                nCenterEventsListener.invoke(
                    NCenterEvent.ItemClick(
                        this@ProgramAvailableVH
                    )
                )
            }
        }
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    /**
     * Every text view for the item is overwritten on each rebind, so a recycled row shows no text
     * from its previous notification.
     */
    fun bindProgramAvailableNotification(notification: NCenterItem.ProgramAvailableNotification) {
        with(binding) {
            tvLabel.text = notification.label
            bindReadMarkIcon(ivStatus, notification.readAt)
            bindTimestamp(tvTimeAgo, notification.createdAt)
            tvProgramTitle.text = notification.data.programTitle
            tvChannelName.text = notification.data.channelName

            // The program image is requested at the width and height in its layout params, which
            // are read at bind time.
            loadImage(
                notification.image,
                ivProgram,
                ivProgram.layoutParams.width,
                ivProgram.layoutParams.height
            )
        }
    }

}
