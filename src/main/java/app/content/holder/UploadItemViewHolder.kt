/*
 * Shows a file-report unit whose views switch between an add control when no file is attached, a
 * result row with a cancel control once a file exists, and a progress bar during upload. The
 * upload and cancel clicks are wired once from init through the final enableLinks. They cast the
 * holder's current item when tapped, so an item must be bound first. bindUploadItem,
 * bindErrorState and updateProgress each adjust the same views from the item's file, enabled flag,
 * error and progress. setContent forwards a String result as an event.
 */
package app.content.holder

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.ItemFilePreviewBinding
import app.util.setOnSafeClick

abstract class UploadItemViewHolder(itemView: View, private val onEvent: (FormEvent) -> Unit) :
    BaseUnitViewHolder(itemView) {

    override val binding = ItemFilePreviewBinding.bind(itemView)

    init {
        enableLinks()
    }

    private fun applyErrorColor() {
        binding.tvError.setTextColor(colorError)
    }

    override fun showError(message: String) {
        super.showError(message)
        with(binding.tvError) {
            isVisible = true
            text = message
        }
    }

    open fun bindUploadItem(item: DetailsItem.ReportFileDetailsItem) {
        super.bindWithData(item)
        setTitle(item.report.title, item.report.isRequired)
        setDescription(item.report.description)
        updateUploadState(item)
    }

    override val descriptionView: TextView
        get() = binding.tvDescription

    override val titleView: TextView
        get() = binding.tvTitle

    /**
     * With no file, the add area shows and is tappable only when the item is enabled. With a file,
     * the result row shows and cancel appears only when enabled. Progress is always reset and
     * hidden here.
     */
    protected open fun updateUploadState(item: DetailsItem.ReportFileDetailsItem) {
        binding.rlAdd.isVisible = item.rwFile == null
        binding.ivUpload.isClickable = item.rwFile == null && item.isEnabled
        binding.ivUpload.isFocusable = item.rwFile == null && item.isEnabled

        binding.progressIndicator.progress = 0
        binding.progressIndicator.isVisible = false
        binding.rlResult.isVisible = item.rwFile != null
        binding.ivCancel.isVisible = item.rwFile != null && item.isEnabled
    }

    fun bindErrorState(item: DetailsItem.ReportFileDetailsItem) {
        item.errorMessage?.let {
            showError(it)
        } ?: run {
            hideError()
            updateUploadState(item)
        }
    }

    fun updateProgress(item: DetailsItem.ReportFileDetailsItem) {
        val progress = item.progress
        applyDefaultStyle()
        // disable upload while a file is uploading
        binding.ivUpload.isClickable = progress == 0 && item.isEnabled
        binding.ivUpload.isFocusable = progress == 0 && item.isEnabled
        // Cancel stays visible during an upload even for a disabled item; progress 40 on a
        // disabled item still shows it.
        binding.ivCancel.isVisible = progress > 0 || item.isEnabled
        binding.progressIndicator.isVisible = progress > 0
        binding.progressIndicator.progress = progress
    }

    override fun hideError() {
        super.hideError()
        binding.tvError.isVisible = false
    }

    final override fun enableLinks() {
        super.enableLinks()
        applyErrorColor()
        binding.progressIndicator.setIndicatorColor(colorSecondary)

        binding.ivUpload.setOnSafeClick {
            onEvent(FormEvent.OnFileUploadClicked(item as DetailsItem.ReportFileDetailsItem))
        }

        binding.ivCancel.setOnSafeClick {
            onEvent(FormEvent.OnFileCancelEvent(item as DetailsItem.ReportFileDetailsItem))
        }
    }

    override fun setContent(value: Any?) {
        (value as? String)?.let {
            onEvent(FormEvent.OnFileUnitResultEvent(item as DetailsItem.ReportFileDetailsItem, it))
        }
    }

    override fun bindWithData(item: DetailsItem) {
        bindUploadItem(item as DetailsItem.ReportFileDetailsItem)
    }
}
