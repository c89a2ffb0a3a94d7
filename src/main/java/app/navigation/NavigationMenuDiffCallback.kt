package app.navigation

import androidx.recyclerview.widget.DiffUtil
import menu.MenuItem2

class NavigationMenuDiffCallback : DiffUtil.ItemCallback<MenuItem2>() {

    override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2) =
        oldItem == newItem

    /**
     * A change in selection or title state makes the row count as a different item, so DiffUtil
     * rebinds it as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2) =
            oldItem.uuid == newItem.uuid && oldItem.isSelected == newItem.isSelected && oldItem.isTitleEnabled == newItem.isTitleEnabled
}
