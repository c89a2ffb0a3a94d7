/*
 * Binds the help-center row of the drawer with the divider shown, the icon tinted in the items
 * colour, and the title in that colour over the menu background. Taps go through setOnSafeClick
 * and report the current adapter position with true. The holder's own showDivider argument is not
 * taken from the item.
 */
package ui.navigation.holders

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DrawerItemBinding
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter
import menu.NavigationMenuItem.HelpCenterMenuItem

class DrawerItemHolder(
    itemView: View,
    private val onMenuItemClick: (position: Int, showDivider: Boolean) -> Unit
) : BaseMenuHolder(itemView) {
    private val binding = DrawerItemBinding.bind(itemView)
    
    fun bindDrawerItem(navigationMenuItem: HelpCenterMenuItem) {
        binding.apply {
            root.setBackgroundColor(menuBackgroundColor)
            divider.isVisible = true
            menuImage.setImageResource(navigationMenuItem.icon)
            menuImage.colorFilter = menuItemsColor.srcAtopColorFilter()
            drawerText.setTextColor(menuItemsColor)
            drawerText.setText(navigationMenuItem.title)
            drawerItem.setOnSafeClick {
                handleItemClick()
            }
        }
    }
    
    private fun handleItemClick() {
        // Clicks are ignored while the holder has no adapter position.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onMenuItemClick(bindingAdapterPosition, true)
        }
    }
}
