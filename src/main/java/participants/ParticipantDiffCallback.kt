/*
 * Tells list diffing which participant rows are the same row and whether a row's content changed
 * and must rebind.
 */
package participants

import androidx.recyclerview.widget.DiffUtil

class ParticipantDiffCallback : DiffUtil.ItemCallback<ParticipantItem>() {

    override fun areItemsTheSame(oldItem: ParticipantItem, newItem: ParticipantItem): Boolean {
        return isItemSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: ParticipantItem, newItem: ParticipantItem): Boolean {
        return isContentSame(oldItem, newItem)
    }

    // Loader items always match each other; other items match by id.
    fun isItemSame(oldItem: ParticipantItem, newItem: ParticipantItem): Boolean {
        return (oldItem is ParticipantItem.LoaderItem && newItem is ParticipantItem.LoaderItem)
                || (oldItem.id == newItem.id)
    }

    /**
     * Profile rows are data classes, equal when their profiles are equal; the single LoaderItem
     * equals itself.
     */
    fun isContentSame(
        oldItem: ParticipantItem,
        newItem: ParticipantItem,
    ): Boolean = oldItem == newItem
}
