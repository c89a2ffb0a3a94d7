/*
 * Tells ListAdapter how to diff notification lists: rows match by notificationId and are unchanged
 * only when equal.
 */
package notification.center

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.ncenter.model.NCenterItem

internal class NCenterDiffCallback: DiffUtil.ItemCallback<NCenterItem>() {
    override fun areItemsTheSame(
        oldItem: NCenterItem,
        newItem: NCenterItem
    ): Boolean {
        return oldItem.isSameItem(newItem)
    }

    override fun areContentsTheSame(
        oldItem: NCenterItem,
        newItem: NCenterItem
    ): Boolean {
        return oldItem.isSameContent(newItem)
    }

    /**
     * Rows sharing a notificationId count as the same row, so a changed one is rebound in place
     * rather than removed and inserted.
     */
    private fun NCenterItem.isSameItem(newItem: NCenterItem) = this.notificationId == newItem.notificationId

    // The loader row is never treated as unchanged, so it is always rebound
    private fun NCenterItem.isSameContent(newItem: NCenterItem) = this == newItem && this !is NCenterItem.Loader
}
