/*
 * Tells the list differ which rows are the same entry, by dlItem, and whether their content
 * changed, by full equality; it then picks the payload used for a partial rebind.
 */
package app.dl.list

import androidx.recyclerview.widget.DiffUtil
import app.sharing.state.DLItemUiModel

class DlDiffCallback : DiffUtil.ItemCallback<DLItemUiModel>() {

    override fun areContentsTheSame(oldItem: DLItemUiModel, newItem: DLItemUiModel): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: DLItemUiModel, newItem: DLItemUiModel): Boolean {
        // Identity rests on dlItem alone, so a changed selection updates the row in place.
        return oldItem.dlItem == newItem.dlItem
    }

    // A selection-only change rebinds just the check mark; anything else rebinds the whole item.
    override fun getChangePayload(oldItem: DLItemUiModel, newItem: DLItemUiModel): Any? {
        // DiffUtil asks for a payload only when the items match but their contents differ.
        return if (oldItem.isSelected != newItem.isSelected) {
            "KEY_UPDATE_DL_CHECK"
        } else {
            newItem
        }
    }

}
