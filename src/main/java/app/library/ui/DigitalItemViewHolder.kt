/*
 * Binds one list row for a file item. The holder tints its progress views once when it is created.
 * bind then sets the title, play badge, cover, menu and click handlers, and finishes with
 * updateState, which applies the upload status. onBindPosition is a lighter update that only moves
 * the progress bar. Menu taps send the library item and computeViewType to onMenuClick, while row
 * taps send the whole ui model to onDigitalItemClicked.
 */
package app.library.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.FileUploadItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import app.cover.CoverLoader
import ui.downloads.DlItemViewHolder
import app.contacts.mapping.FileType
import app.sharing.state.DLItemUiModel
import app.sharing.state.UploadStatus
import app.util.setOnSafeClick

class DigitalItemViewHolder(
    itemView: View,
    private val coverLoader: CoverLoader,
    private val onDigitalItemClicked: (DLItemUiModel) -> Unit,
    private val onMenuClick: (TorvoViaItem, Int) -> Unit
) : DlItemViewHolder(itemView) {

    private val binding = FileUploadItemBinding.bind(itemView)

    init {
        binding.apply {
            // Colours are read from the cover loader only here, so rebinding a recycled holder
            // keeps the tints that were set at creation.
            uploadProgress.setIndicatorColor(coverLoader.colorScheme.progressColor)
            preloadProgress.indeterminateTintList = ColorStateList.valueOf(coverLoader.colorScheme.progressColor)
            getErrorIcon()?.setTint(coverLoader.colorScheme.iconColor)
        }
    }

    override fun bind(item: DLItemUiModel) {
        super.bind(item)

        val torvoViaItem = item.libraryItem
        binding.apply {
            titleText.text = torvoViaItem.name

            // The badge needs both conditions; for example, a VIDEO that is UPLOADING shows no
            // badge.
            playIcon.isVisible =
                item.fileType == FileType.VIDEO && item.uploadStatus == UploadStatus.NORMAL

            // A cover URI takes priority over a cover path. With neither one, fileIcon is
            // cleared.
            item.coverUri?.also {
                coverLoader.setCoverUri(it, fileIcon, item.fileType)
            } ?: item.imageUrl?.also {
                coverLoader.setCoverUrl(it, fileIcon, item.fileType)
            } ?: fileIcon.setImageDrawable(null)

            //more menu
            moreMenuCard.isVisible = item.isMenuVisible
            // Handlers are set again on every bind so the lambdas capture the current item, not
            // the one this recycled holder showed before.
            moreMenuCard.setOnSafeClick {
                onMenuItemClicked(torvoViaItem, item, it)
            }

            root.setOnSafeClick {
                onItemClicked(item, it)
            }

            updateState(item)
            bindOwner(item, ownerContainerBinding.llOwner, ownerContainerBinding.ivCompany, ownerContainerBinding.ivOwner, ownerContainerBinding.tvOwner)
        }
    }

    override fun onBindPosition(position: Int) {
        binding.apply {
            // Matching values skip a redundant set. A different value hides the spinner and shows
            // the bar, even if updateState had hidden it because of isProgressHidden.
            if (position != uploadProgress.progress) {
                preloadProgress.isVisible = false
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
            // Dimmed items draw their icon at 40% opacity.
            fileIcon.alpha = if (item.isDimmed) 0.4f else 1f
            // The action area holds the cancel or error icon and shows for every status except
            // NORMAL.
            actionContainer.isVisible = item.uploadStatus != UploadStatus.NORMAL

            // A null progress resets the bar to 0, so a recycled holder never shows the last
            // item's value. The value is only set when it differs, and false skips the animation.
            item.progress?.let { progress ->
                if (progress != uploadProgress.progress) uploadProgress.setProgress(progress, false)
            } ?: uploadProgress.setProgress(0, false)

            // isProgressHidden wins over a known value; for example, progress 40 with
            // isProgressHidden true leaves the bar hidden.
            uploadProgress.isVisible = item.progress != null && !item.isProgressHidden
            // The spinner shows only while no progress is known, so updateState never shows it
            // together with uploadProgress.
            preloadProgress.isVisible = item.isPreloading && item.progress == null

            // Any other status gets the drawable from getErrorIcon; for NORMAL the action area is
            // hidden anyway.
            when (item.uploadStatus) {
                UploadStatus.PENDING, UploadStatus.UPLOADING, UploadStatus.UPDATING -> {
                    actionIcon.setImageResource(R.drawable.ic_close_24dp)
                }
                else -> {
                    actionIcon.setImageDrawable(getErrorIcon())
                }
            }
        }
    }
}
