/*
 * Tells DiffUtil how to compare menu entries: identity needs a matching uuid plus equal selection
 * and title flags, while content uses full equality.
 */
package app.navigation

import androidx.recyclerview.widget.DiffUtil
import menu.NavigationMenuItem

class NavigationMenuDiffCallback : DiffUtil.ItemCallback<NavigationMenuItem>() {

    override fun areContentsTheSame(oldItem: NavigationMenuItem, newItem: NavigationMenuItem) =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: NavigationMenuItem, newItem: NavigationMenuItem) =
            oldItem.uuid == newItem.uuid && oldItem.isSelected == newItem.isSelected && oldItem.isTitleEnabled == newItem.isTitleEnabled
}
