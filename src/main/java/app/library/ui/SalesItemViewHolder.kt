/*
 * Binds one list row shown as a speech bubble with a title and the item's sales script. The
 * constructor colours the card, its notch and the progress views from the given scheme. bind fills
 * the text, menu and click handlers, then applies upload state and owner info. onBindPosition only
 * advances the bar. Menu taps and row taps go to the two constructor callbacks.
 */
package app.library.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.BubbleItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import config.ColorScheme
import ui.downloads.DlItemViewHolder
import app.ext.setTint
import app.sharing.state.DLItemUiModel
import app.sharing.state.UploadStatus
import app.util.setOnSafeClick

class SalesItemViewHolder(
    itemView: View,
    colorScheme: ColorScheme,
    private val onDigitalItemClicked: (DLItemUiModel) -> Unit,
    private val onMenuClick: (TorvoViaItem, Int) -> Unit
) : DlItemViewHolder(itemView) {

    private val binding = BubbleItemBinding.bind(itemView)

    init {
        binding.apply {
            // The card and its notch take the same colour so they read as one bubble.
            cvBubble.setCardBackgroundColor(ColorStateList.valueOf(colorScheme.cardBackgroundColor))
            ivNotch.setTint(colorScheme.cardBackgroundColor)
            uploadProgress.setIndicatorColor(colorScheme.progressColor)
            pbPreload.indeterminateTintList = ColorStateList.valueOf(colorScheme.progressColor)
            // The scheme is used only in this block; it is not kept as a field.
            getErrorIcon()?.setTint(colorScheme.iconColor)
        }
    }

    override fun bind(item: DLItemUiModel) {
        super.bind(item)

        val torvoViaItem = item.libraryItem
        binding.apply {
            tvTitle.text = torvoViaItem.name
            tvScript.text = torvoViaItem.salesScript

            //more menu
            cvMenuMore.isVisible = item.isMenuVisible
            // Listeners are reset on each bind to capture the current item.
            cvMenuMore.setOnSafeClick {
                onMenuItemClicked(torvoViaItem, item, it)
            }

            root.setOnSafeClick {
                onItemClicked(item, it)
            }

            updateState(item)
            bindOwner(item, ownerContainer.llOwner, ownerContainer.ivCompany, ownerContainer.ivOwner, ownerContainer.tvOwner)
        }
    }

    override fun onBindPosition(position: Int) {
        binding.apply {
            // A new value hides pbPreload and shows the bar, overriding what updateState chose; an
            // equal value changes nothing.
            if (position != uploadProgress.progress) {
                pbPreload.isVisible = false
                uploadProgress.isVisible = true
                uploadProgress.setProgress(position, false)
            }
        }
    }

    private fun onMenuItemClicked(torvoViaItem: TorvoViaItem, item: DLItemUiModel, view: View) {
        onMenuClick.invoke(torvoViaItem, computeViewType(item))
    }

    private fun onItemClicked(item: DLItemUiModel, view: View) {
        onDigitalItemClicked.invoke(item)
    }

    private fun updateState(item: DLItemUiModel) {
        binding.apply {
            // The whole bubble fades to 40% when the item is dimmed.
            bubbleLayout.alpha = if (item.isDimmed) 0.4f else 1f
            // The action area is hidden only for NORMAL.
            flAction.isVisible = item.uploadStatus != UploadStatus.NORMAL

            // A null progress sets the bar to 0 so an old value from a recycled holder doesn't
            // linger.
            item.progress?.let { progress ->
                if (progress != uploadProgress.progress) uploadProgress.setProgress(progress, false)
            } ?: uploadProgress.setProgress(0, false)

            // A hidden flag keeps the bar off even when progress is known.
            uploadProgress.isVisible = item.progress != null && !item.isProgressHidden
            // The spinner shows only while preloading with no progress, never together with the
            // bar from here.
            pbPreload.isVisible = item.isPreloading && item.progress == null

            // Statuses still in flight get the close icon; the rest get getErrorIcon.
            when (item.uploadStatus) {
                UploadStatus.PENDING, UploadStatus.UPLOADING, UploadStatus.UPDATING -> {
                    ivAction.setImageResource(R.drawable.ic_close_24dp)
                }
                else -> {
                    ivAction.setImageDrawable(getErrorIcon())
                }
            }
        }
    }
}
