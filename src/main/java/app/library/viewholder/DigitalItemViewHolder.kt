/*
 * Binds one file row: title, cover, subtitle with owner name, menu button, upload state and an
 * overlay for unavailable items. The constructor tints the upload indicator, preload spinner and
 * error icon once from coverLoader's colour scheme. bind then fills the row from a DLItemUiModel
 * and hands the upload views to setUploadContent. Taps leave through the two constructor
 * callbacks. onBindPosition can later move the upload indicator alone, without a full rebind.
 */
package app.library.viewholder

import android.content.res.ColorStateList
import android.view.View
import app.cover.CoverLoader
import app.contacts.mapping.FileType
import app.sharing.state.DLItemUiModel
import app.sharing.state.UploadStatus
import app.ui.binding.FileItemBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import ui.downloads.DlItemViewHolder

/**
 * Binds one file row. `coverLoader` is the cover loader and colour source; strings come from
 * itemView.resources instead.
 */
class DigitalItemViewHolder(
    itemView: View,
    private val coverLoader: CoverLoader,
    private val onDigitalItemClicked: (DLItemUiModel) -> Unit,
    private val onMenuClick: (TorvoViaItem, Int) -> Unit
) : DlItemViewHolder(itemView) {

    private val binding = FileItemBinding.bind(itemView)

    init {
        binding.cpiUpload.setIndicatorColor(coverLoader.colorScheme.accentColor)
        binding.pbPreload.indeterminateTintList = ColorStateList.valueOf(coverLoader.colorScheme.accentColor)
        // getErrorIcon can return null, and then no tint is applied.
        getErrorIcon()?.setTint(coverLoader.colorScheme.tintColor)
    }

    private fun callOnMenuClick(item: DLItemUiModel) {
        // Sends the underlying TorvoViaItem rather than the UI model, along with the view type
        // that the base class computes for this item.
        onMenuClick(item.libraryItem, computeViewType(item))
    }
    private fun callOnDigatlItemClicked(item: DLItemUiModel) {
        onDigitalItemClicked(item)
    }

    private fun setUploadContent(item: DLItemUiModel) {

        // Dimmed items draw the cover at 40% opacity. The same flag hides the play icon in bind.
        binding.viewIconFile.alpha = if (item.isDimmed) 0.4f else 1.0f
        // The action frame holds the close or error icon and shows for every status except NORMAL.
        binding.flAction.visibility = if (item.uploadStatus != UploadStatus.NORMAL)
            View.VISIBLE else View.GONE

        binding.cpiUpload.run {
            // Progress is written only when it differs, so 40 on an indicator already at 40 is
            // skipped. A null progress resets the indicator to 0, so a recycled row keeps no
            // earlier value.
            item.uploadProgress?.let { progress ->
                if(progress != binding.cpiUpload.progress)
                    setProgress(progress, false)
            } ?: setProgress(0, false)
        }

        // The indicator needs a progress value and the spinner below needs none, so this method
        // never shows both. A completed upload shows neither.
        binding.cpiUpload.visibility = if (item.uploadProgress != null && !item.isUploadComplete)
            View.VISIBLE else View.GONE

        binding.pbPreload.visibility =
            if (item.isPreloading && item.uploadProgress == null) View.VISIBLE else View.GONE

        // PENDING, UPLOADING and UPDATING get the close icon. Any other status gets the error
        // icon, including NORMAL, where the frame is hidden anyway.
        when (item.uploadStatus) {
            UploadStatus.PENDING, UploadStatus.UPLOADING, UploadStatus.UPDATING -> {
                binding.actionIcon.setImageResource(R.drawable.ic_close_24dp)
            }
            else -> binding.actionIcon.setImageDrawable(getErrorIcon())
        }
    }

    override fun bind(item: DLItemUiModel) {
        super.bind(item)
        val file = item.libraryItem
        binding.titleText.text = file.name
        // The play badge appears only on video items that are not dimmed.
        binding.iconPlay.visibility = if (item.fileType == FileType.VIDEO && !item.isDimmed) View.VISIBLE else View.GONE

        // A local uri wins over the remote imageUrl. With neither, the cover is cleared.
        item.uri?.let {
            coverLoader.setCoverUri(it, binding.viewIconFile, item.fileType)
        } ?: item.imageUrl?.let {
            coverLoader.setCoverUrl(it, binding.viewIconFile, item.fileType)
        } ?: binding.viewIconFile.setImageDrawable(null)

        with(binding) {
            val separator = itemView.resources.getString(R.string.point_separator)
            val ownerNames = item.ownerInfo?.displayName ?: ""
            val subtitle = item.subtitleParts?.joinToString(separator) ?: ""
            // Parts are joined with the separator string. A non-blank owner name is added after
            // one more separator, so parts A and B with owner C give A, separator, B, separator,
            // C.
            tvSubtitle.text = if (ownerNames.isNotBlank()) "$subtitle$separator$ownerNames" else subtitle

            iconMenuMore.visibility = if (item.showMenu) View.VISIBLE else View.GONE
            // The menu listener is replaced on every bind, so the click reports the item bound
            // most recently.
            iconMenuMore.setOnSafeClick { callOnMenuClick(item) }

            if (item.isAvailable) {
                // A row click listener is attached only for available items.
                root.setOnSafeClick { callOnDigatlItemClicked(item) }
            }
        }

        setUploadContent(item)
        // The base class fills the owner views from the item.
        bindOwner(
            item,
            binding.ownerContainer.llOwner,
            binding.ownerContainer.ivCompany,
            binding.ownerContainer.ivOwner,
            binding.ownerContainer.tvOwner
        )

        binding.disabledView.visibility = if (item.isAvailable) View.GONE else View.VISIBLE
        // This runs after the listeners above, so availability alone decides whether the row stays
        // clickable.
        binding.root.isClickable = item.isAvailable
    }

    // Swaps the preload spinner for the determinate upload indicator once progress changes.
    override fun onBindPosition(position: Int) {
        // The argument is compared with the indicator's current progress. An equal value leaves
        // both the spinner and the indicator as they are.
        if (position != binding.cpiUpload.progress) {
            binding.pbPreload.visibility = View.GONE
            binding.cpiUpload.visibility = View.VISIBLE
            binding.cpiUpload.setProgress(position,false)
        }
    }
}
