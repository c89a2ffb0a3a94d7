/*
 * Binds the logout row with its divider hidden, and is otherwise painted like the other drawer
 * rows: the background colour, a tinted icon and a coloured title. Unlike the two divider rows, it
 * uses a plain setOnClickListener. A tap passes the adapter position and a constant true to the
 * callback.
 */
package ui.navigation.holders

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DrawerItemBinding
import app.util.srcAtopColorFilter
import menu.NavigationMenuItem.LogoutMenuItem

class DrawerItemWithoutDividerHolder(
    itemView: View,
    private val onMenuItemClick: (position: Int, showDivider: Boolean) -> Unit
) : BaseMenuHolder(itemView) {
    private val binding = DrawerItemBinding.bind(itemView)
    
    fun bindDrawerItemWithoutDivider(navigationMenuItem: LogoutMenuItem) {
        binding.apply {
            root.setBackgroundColor(menuBackgroundColor)
            divider.isVisible = false
            menuImage.setImageResource(navigationMenuItem.icon)
            menuImage.colorFilter = menuItemsColor.srcAtopColorFilter()
            drawerText.setTextColor(menuItemsColor)
            drawerText.setText(navigationMenuItem.title)
            drawerItem.setOnClickListener {
                handleItemClick()
            }
        }
    }
    
    private fun handleItemClick() {
        // Clicks are skipped while the holder has no adapter position.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onMenuItemClick(bindingAdapterPosition, true)
        }
    }
}
