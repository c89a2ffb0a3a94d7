/*
 * Shows a list of attachments, each row with a size label, a preview chosen by MIME type and a
 * remove button that hands the row's AttachmentData to the removeEvent callback. The ListAdapter
 * diffs submitted lists with AttachmentDiffCallback, whose change payload is the new item, and the
 * three-argument onBindViewHolder rebinds straight from that payload. Video previews are decoded
 * on the spot from the attachment's Uri.
 */
package app.compose

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAttachmentBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.squareup.picasso.Picasso
import kotlin.math.min

class AttachmentAdapter(
    private val removeEvent: (AttachmentData) -> Unit
) : ListAdapter<AttachmentData, AttachmentAdapter.AttachmentViewHolder>(AttachmentDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_attachment, parent, false)
        return AttachmentViewHolder(view)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(getItem(position), removeEvent)
    }

    /**
     * A payload of type AttachmentData rebinds the row with that object; an empty payload list or
     * any other payload falls through to super, which calls the two-argument bind with
     * getItem(position).
     */
    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int, payloads: MutableList<Any>) {
        val bundle = payloads.firstOrNull() as? AttachmentData
        if (bundle != null) {
            holder.bind(bundle, removeEvent)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemAttachmentBinding.bind(itemView)

        fun bind(data: AttachmentData, removeEvent: (AttachmentData) -> Unit) {
            binding.attachmentSize.text = itemView.context.getString(R.string.label_attachment_size, data.size)
            //add thumbnails
            when(data.mimeType) {
                MediaType.MEDIA_TYPE_IMAGE.mimeType -> {
                    Picasso.get()
                        .load(data.uri)
                        .centerCrop()
                        .fit()
                        .into(binding.attachmentPreview)
                }
                MediaType.MEDIA_TYPE_VIDEO.mimeType -> {
                    // Extract video thumbnail
                    val thumbnail = extractVideoThumbnail(itemView.context, data.uri)
                    thumbnail?.let {
                        binding.attachmentPreview.setImageBitmap(it)
                    }
                }
                MediaType.MEDIA_TYPE_FILE.mimeType -> {
                    // No thumbnail for plain files: the layout's default file icon
                    Picasso.get().cancelRequest(binding.attachmentPreview)
                    binding.attachmentPreview.setImageResource(R.drawable.ic_file_default)
                }
            }
            binding.attachmentRemove.isVisible = data.showRemoveAction
            // The listener captures this data, so a tap reports the item from the latest bind.
            binding.attachmentRemove.setOnSafeClick {
                removeEvent(data)
            }
        }

        private fun extractVideoThumbnail(context: Context, videoUri: Uri): Bitmap? {
            val retriever = MediaMetadataRetriever()
            // The finally block releases the retriever even when setDataSource throws; the
            // exception still propagates to bind.
            val frame = try {
                retriever.setDataSource(context, videoUri)
                retriever.frameAtTime
            } finally {
                retriever.release()
            }
            if(frame == null) return null
            // Using the shorter side for both target sizes gives a centred square crop, e.g. a
            // 1920x1080 frame becomes 1080x1080.
            val minimumDimension = min(frame.width, frame.height)
            return ThumbnailUtils.extractThumbnail(frame, minimumDimension, minimumDimension)
        }
    }
}
