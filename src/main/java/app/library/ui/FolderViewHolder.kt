/*
 * Binds one list row for a folder, using the same flow as the file rows but with a folder
 * background in place of a file icon. The constructor tints the progress views once. bind sets the
 * background, title, menu and click handlers, then calls updateState and bindOwner. onBindPosition
 * only moves cpiUpload, and the two click paths hand either the library item and computeViewType
 * or the full ui model to the callbacks.
 */
package app.library.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.FolderUploadItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import app.cover.CoverLoader
import ui.downloads.DlItemViewHolder
import app.sharing.state.DLItemUiModel
import app.sharing.state.UploadStatus
import app.util.setOnSafeClick

class FolderViewHolder(
    itemView: View,
    private val coverLoader: CoverLoader,
    private val onDigitalItemClicked: (DLItemUiModel) -> Unit,
    private val onMenuClick: (TorvoViaItem, Int) -> Unit
) : DlItemViewHolder(itemView) {

    private val binding = FolderUploadItemBinding.bind(itemView)

    init {
        binding.apply {
            // Tints are applied once per holder, not on each bind.
            cpiUpload.setIndicatorColor(coverLoader.colorScheme.progressColor)
            pbPreload.indeterminateTintList = ColorStateList.valueOf(coverLoader.colorScheme.progressColor)
            getErrorIcon()?.setTint(coverLoader.colorScheme.iconColor)
        }
    }

    override fun bind(item: DLItemUiModel) {
        super.bind(item)

        val torvoViaItem = item.libraryItem
        binding.apply {
            // A cover URI is tried first and an image URL second. With neither, the background is
            // cleared so a recycled holder shows no stale picture.
            item.coverUri?.also {
                coverLoader.loadUriWithPlaceholder(it, folderBackground)
            } ?: item.imageUrl?.also {
                coverLoader.setThumbnail(it, folderBackground)
            } ?: folderBackground.setImageDrawable(null)
            title.text = torvoViaItem.name

            //more menu
            cvMenuMore.isVisible = item.isMenuVisible
            // Both listeners are replaced on each bind so they refer to the item bound now.
            cvMenuMore.setOnSafeClick {
                onMenuItemClicked(item, it)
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
            // The spinner is hidden and the bar forced visible whenever the value changes; an
            // unchanged value leaves both views as they are.
            if (position != cpiUpload.progress) {
                pbPreload.isVisible = false
                cpiUpload.isVisible = true
                cpiUpload.setProgress(position, false)
            }
        }
    }

    private fun onMenuItemClicked(item: DLItemUiModel, view: View) {
        onMenuClick.invoke(item.libraryItem, computeViewType(item))
    }

    private fun onItemClicked(item: DLItemUiModel, view: View) {
        onDigitalItemClicked.invoke(item)
    }

    private fun updateState(item: DLItemUiModel) {
        binding.apply {
            // Dimming fades the whole background to 40% opacity.
            folderBackground.alpha = if (item.isDimmed) 0.4f else 1f
            // The action area appears for every status except NORMAL.
            flAction.isVisible = item.uploadStatus != UploadStatus.NORMAL

            // Without a progress value the bar goes back to 0; with one, it is set only when it
            // changed, without animation.
            item.progress?.let { progress ->
                if (progress != cpiUpload.progress) cpiUpload.setProgress(progress, false)
            } ?: cpiUpload.setProgress(0, false)

            // The bar needs a known progress and isProgressHidden false.
            cpiUpload.isVisible = item.progress != null && !item.isProgressHidden
            // The spinner needs preloading and no progress yet, so this method never shows it
            // together with cpiUpload.
            pbPreload.isVisible = item.isPreloading && item.progress == null

            // PENDING, UPLOADING and UPDATING show the close icon; any other status shows the base
            // class's error icon.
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
