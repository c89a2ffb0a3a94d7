/*
 * Tells DiffUtil how to compare bottom menu items: two items count as the same entry when their
 * icons are equal, and as unchanged only when the whole objects are equal.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.bundleTorvoVia.model.DLBottomMenuItem

class BottomMenuItemDiffCallback : DiffUtil.ItemCallback<DLBottomMenuItem>() {

    override fun areItemsTheSame(
        oldItem: DLBottomMenuItem,
        newItem: DLBottomMenuItem
    ): Boolean {
        return oldItem.icon == newItem.icon
    }

    override fun areContentsTheSame(
        oldItem: DLBottomMenuItem,
        newItem: DLBottomMenuItem
    ): Boolean {
        return oldItem == newItem
    }
}
