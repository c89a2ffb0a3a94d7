/*
 * Tells DiffUtil that status items with the same statusResId are the same row and compares their
 * contents with equals. The new item is handed over as the payload for partial rebinds.
 */
package task.status.ui

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.task.model.StatusItem

class StatusItemDiffCallback : DiffUtil.ItemCallback<StatusItem>() {

    override fun areItemsTheSame(oldItem: StatusItem, newItem: StatusItem): Boolean {
        return oldItem.statusResId == newItem.statusResId
    }

    override fun areContentsTheSame(oldItem: StatusItem, newItem: StatusItem): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: StatusItem, newItem: StatusItem): Any = newItem
}
