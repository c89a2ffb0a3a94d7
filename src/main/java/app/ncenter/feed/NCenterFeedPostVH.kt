/*
 * Renders a new-feed-post notification row with delete and read buttons revealed by swiping,
 * styled with the inherited theme colours and translations manager. Construction wires the clicks
 * and sets the fixed styling once. bindNotification fills the per-item content and can run again
 * each time the holder is recycled. Swipes go to the shared event listener, and onItemActionDone
 * closes the swipe layout.
 */
package app.ncenter.feed

import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.NcenterFeedPostBinding
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.common.view.ui.SwipeLayout
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import notification.center.NCenterEvent

class NCenterFeedPostVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    companion object {
        
        /**
         * Reports any swipe to the listener as an ItemClick event for this holder.
         */
        private fun dispatchSwipe(
            nCenterEventsListener: (NCenterEvent) -> Unit,
            holder: NCenterFeedPostVH,
            layout: SwipeLayout 
        ) {
            nCenterEventsListener.invoke(NCenterEvent.ItemClick(holder))
        }
    }

    private val binding = NcenterFeedPostBinding.bind(itemView)

    init {
        binding.apply {
            // The holder itself handles all three clicks, so NCenterVH must be a
            // View.OnClickListener for this to compile.
            contentArea.setOnClickListener(this@NCenterFeedPostVH)
            deleteButton.setOnClickListener(this@NCenterFeedPostVH)
            readButton.setOnClickListener(this@NCenterFeedPostVH)
        }

        
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // users of the same resource.
        binding.ivNewIcon.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_feed_post_16dp)?.mutate()?.apply {
                setTint(themeColors.accentColor)
            }
        )
        
        binding.deleteButton.setBackgroundColor(themeColors.primaryColor)
        binding.deleteLabel.text = translationsManager.getTranslationValueByKey(R.string.button_delete)
        binding.readButton.setBackgroundColor(themeColors.accentColor)
        binding.readLabel.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        binding.swipeLayout.setOnSwipeListener { layout ->
            dispatchSwipe(nCenterEventsListener, this@NCenterFeedPostVH, layout)
        }
    }

    fun bindNotification(item: NCenterItem.NewFeedItemPostNotification) {
        binding.tvTitle.text = item.label
        bindReadMarkIcon(binding.ivStatus, item.readAt)
        bindTimestamp(binding.tvTimeAgo, item.createdAt)
        binding.tvPostTitle.text = item.data.postTitle
        // A null companyName sets the label to null. Otherwise the name replaces the placeholder
        // in the translated template.
        binding.tvCompanyName.text = item.data.companyName?.let {
            translationsManager.getTranslatedValue(R.string.ext_post_title_new_feed)
                .replace("%company_name%", it)
        }
        // The image is requested at the size given by the view's layout params.
        loadImage(
            item.data.companyIcon,
            binding.ivCompany,
            binding.ivCompany.layoutParams.width,
            binding.ivCompany.layoutParams.height,
        )
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }
}
