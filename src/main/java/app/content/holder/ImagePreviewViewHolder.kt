/*
 * Loads the uploaded file's URL into the preview image and shows its name, after the parent class
 * applies the upload state. Tapping the preview sends the URL as a file click event.
 */
package app.content.holder

import android.view.View
import app.detail.DetailsItem
import app.detail.FormEvent
import app.util.setOnSafeClick
import com.evrinex.evrinex.core.common.utils.loadImage

open class ImagePreviewViewHolder(
    itemView: View,
    private val clickListener: (FormEvent) -> Unit
) : UploadItemViewHolder(itemView, clickListener) {

    override fun updateUploadState(item: DetailsItem.ReportFileDetailsItem) {
        super.updateUploadState(item)
        val rwFile = item.rwFile
        binding.apply {
            loadImage(rwFile?.url, ivPreview, ivPreview.layoutParams.width, ivPreview.layoutParams.height)
            // When the file or its URL is null, the tap sends nothing.
            ivPreview.setOnSafeClick { rwFile?.url?.let { event -> clickListener(FormEvent.OnFileClickEvent(event)) } }
            tvFileName.text = rwFile?.fileName
        }
    }
}
