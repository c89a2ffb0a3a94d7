/*
 * Binds one folder row, following the same pattern as the file row. The constructor tints the
 * upload views once from coverLoader's colour scheme. bind loads the folder background, text,
 * menu, arrow and owner views, then passes the upload state to setUploadContent. Clicks go out
 * through the constructor callbacks, and onBindPosition updates only the upload indicator.
 */
package app.library.viewholder

import android.content.res.ColorStateList
import android.view.View
import app.cover.CoverLoader
import app.sharing.state.DLItemUiModel
import app.sharing.state.UploadStatus
import app.ui.binding.ItemFolderBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import ui.downloads.DlItemViewHolder

class FolderViewHolder(
    itemView: View,
    private val coverLoader: CoverLoader,
    private val onDigitalItemClicked: (DLItemUiModel) -> Unit,
    private val onMenuClick: (TorvoViaItem, Int) -> Unit
) : DlItemViewHolder(itemView) {

    private val binding = ItemFolderBinding.bind(itemView)
    init {
        binding.cpiUpload.setIndicatorColor(coverLoader.colorScheme.accentColor)
        binding.pbPreload.indeterminateTintList = ColorStateList.valueOf(coverLoader.colorScheme.accentColor)
        // When getErrorIcon returns null, no tint is applied.
        getErrorIcon()?.setTint(coverLoader.colorScheme.tintColor)
    }

    private fun callOnMenuClick(item: DLItemUiModel) {
        // The callback gets the TorvoViaItem and the view type that the base class computes for
        // this item.
        onMenuClick(item.libraryItem, computeViewType(item))
    }

    private fun callOnFolderClicked(item: DLItemUiModel) {
        onDigitalItemClicked(item)
    }

    private fun setUploadContent(item: DLItemUiModel) {

        // The folder background is drawn at 40% opacity while the item is dimmed.
        binding.folderBackground.alpha = if (item.isDimmed) 0.4f else 1.0f
        binding.flAction.visibility = if (item.uploadStatus != UploadStatus.NORMAL)
            View.VISIBLE else View.GONE

        binding.cpiUpload.run {
            // Progress is set only when it changes, and null resets it to 0 so a reused row shows
            // no stale value.
            item.uploadProgress?.let { progress ->
                if(progress != binding.cpiUpload.progress)
                    setProgress(progress, false)
            } ?: setProgress(0, false)
        }

        // The indicator requires a progress value and the spinner requires none, so at most one of
        // them is shown here. A completed upload hides both.
        binding.cpiUpload.visibility = if (item.uploadProgress != null && !item.isUploadComplete)
                View.VISIBLE else View.GONE

        binding.pbPreload.visibility = if (item.isPreloading && item.uploadProgress == null)
            View.VISIBLE else View.GONE

        // Active states (PENDING, UPLOADING, UPDATING) show the close icon. Every other status
        // shows the error icon.
        when (item.uploadStatus) {
            UploadStatus.PENDING, UploadStatus.UPLOADING, UploadStatus.UPDATING -> {
                binding.actionIcon.setImageResource(R.drawable.ic_close_24dp)
            }
            else -> binding.actionIcon.setImageDrawable(getErrorIcon())
        }
    }

    override fun bind(item: DLItemUiModel) {
        super.bind(item)
        // A local uri is tried first, then the remote imageUrl. With neither, the background image
        // is cleared.
        item.uri?.let {
            coverLoader.loadUriWithPlaceholder(it, binding.folderBackground)
        } ?: item.imageUrl?.let {
            coverLoader.setThumbnail(it, binding.folderBackground)
        } ?: run { binding.folderBackground.setImageDrawable(null)}

        // The name is trimmed before display. A null name stays null.
        binding.titleText.text = item.libraryItem.name?.trim()
        val separator = itemView.resources.getString(R.string.point_separator)
        val ownerNames = item.ownerInfo?.displayName ?: ""
        val subtitle = item.subtitleParts?.joinToString(separator) ?: ""
        // A non-blank owner name is appended after one more separator, so parts A and B with owner
        // C read A, separator, B, separator, C.
        binding.subtitleText.text = if (ownerNames.isNotBlank()) "$subtitle$separator$ownerNames" else subtitle;

        binding.iconMenuMore.visibility = if (item.showMenu) View.VISIBLE else View.GONE
        binding.iconMenuMore.setOnSafeClick { callOnMenuClick(item) }
        // The arrow needs both showArrow and availability.
        binding.iconArrow.visibility = if (item.showArrow && item.isAvailable) View.VISIBLE else View.GONE

        if (item.isAvailable)
            // The row click listener is attached only for available items.
            binding.root.setOnSafeClick { callOnFolderClicked(item) }

        setUploadContent(item)
        bindOwner(
            item,
            binding.ownerContainer.llOwner,
            binding.ownerContainer.ivCompany,
            binding.ownerContainer.ivOwner,
            binding.ownerContainer.tvOwner
        )

        binding.disabledView.visibility = if (!item.isAvailable) View.VISIBLE else View.GONE
        // Set last, after the listeners, so an unavailable folder ends up non-clickable.
        binding.root.isClickable = item.isAvailable
    }

    // Swaps the preload spinner for the determinate upload indicator once progress changes.
    override fun onBindPosition(position: Int) {
        // Equal values leave both the spinner and the indicator untouched.
        if (position != binding.cpiUpload.progress) {
            binding.pbPreload.visibility = View.GONE
            binding.cpiUpload.visibility = View.VISIBLE
            binding.cpiUpload.setProgress(position, false)
        }
    }

}
