/*
 * Tells ListAdapter that items match only when fully equal, that contents match by uuid, and hands
 * the new item as the payload for AttachmentAdapter's partial rebind.
 */
package app.compose

import androidx.recyclerview.widget.DiffUtil

class AttachmentDiffCallback : DiffUtil.ItemCallback<AttachmentData>() {
    override fun areItemsTheSame(oldItem: AttachmentData, newItem: AttachmentData): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: AttachmentData, newItem: AttachmentData): Boolean {
        return oldItem.uuid == newItem.uuid
    }

    override fun getChangePayload(oldItem: AttachmentData, newItem: AttachmentData): Any? {
        return newItem
    }
}
