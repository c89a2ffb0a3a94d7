/*
 * Shows an uploaded file's name and a tappable preview on top of the upload state that the parent
 * class applies first. The file name alone decides the preview: MediaFileSaver.iconResForFileName
 * returns either a marker for loading the file's URL as an image, a marker for the play drawable,
 * or a drawable resource to show directly.
 */
package app.content.holder

import android.view.View
import app.date.MediaFileSaver
import app.detail.DetailsItem
import app.detail.FormEvent
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.common.utils.loadImage

open class FilePreviewViewHolder(
    itemView: View,
    private val clickListener: (FormEvent) -> Unit
) : UploadItemViewHolder(itemView, clickListener) {

    override fun updateUploadState(item: DetailsItem.ReportFileDetailsItem) {
        super.updateUploadState(item)
        val rwFile = item.rwFile
        binding.apply {
            tvFileName.text = rwFile?.fileName
            // Tapping sends the file URL as a file click event; nothing is sent when the file or
            // its URL is null.
            ivPreview.setOnSafeClick { rwFile?.url?.let { event -> clickListener(FormEvent.OnFileClickEvent(event)) } }
            // A null file or file name is looked up as an empty string, so the lookup always gets
            // a non-null name.
            val icon = MediaFileSaver.iconResForFileName(rwFile?.fileName ?: "")
            // -200 shows the play icon over a gradient, -100 loads the file itself as a preview,
            // any other value is a drawable resource
            vPlayGradient.visibility = if (icon == -200) View.VISIBLE else View.GONE
            when (icon) {
                -100 -> {
                    val url = rwFile?.url
                    // The preview view's layout-param width and height are passed to the image
                    // loader as the target size.
                    loadImage(url, ivPreview, ivPreview.layoutParams.width, ivPreview.layoutParams.height)
                }
                -200 -> ivPreview.setImageResource(R.drawable.play_circle)
                else -> ivPreview.setImageResource(icon)
            }
        }
    }
}
