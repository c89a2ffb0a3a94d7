/*
 * Shows the fixed play drawable as the preview and the file's name, after the parent class applies
 * the upload state. Tapping sends the file URL as a file click event, or nothing when the file or
 * its URL is null.
 */
package app.content.holder

import android.view.View
import app.detail.DetailsItem
import app.detail.FormEvent
import app.util.setOnSafeClick
import com.melaleuca.cn.R

open class VideoPreviewViewHolder(
    itemView: View,
    private val clickListener: (FormEvent) -> Unit
) : UploadItemViewHolder(itemView, clickListener) {

    override fun updateUploadState(item: DetailsItem.ReportFileDetailsItem) {
        super.updateUploadState(item)
        val rwFile = item.rwFile
        binding.apply {
            ivPreview.setImageResource(R.drawable.play_circle)
            ivPreview.setOnSafeClick { rwFile?.url?.let { event -> clickListener(FormEvent.OnFileClickEvent(event)) } }
            tvFileName.text = rwFile?.fileName
        }
    }
}
