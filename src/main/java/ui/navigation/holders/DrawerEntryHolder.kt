/*
 * Binds the switch-company row of the navigation drawer onto the shared drawer item layout. It
 * paints the cached background and item colours, shows the divider, and sets the item's icon and
 * title resources. A tap reports the holder's adapter position to the owner's callback, always
 * with true as the second argument.
 */
package ui.navigation.holders

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DrawerItemBinding
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter
import menu.NavigationMenuItem.SwitchCompanyMenuItem

class DrawerEntryHolder(
    itemView: View,
    private val onMenuItemClick: (position: Int, isClickable: Boolean) -> Unit
) : BaseMenuHolder(itemView) {
    private val binding = DrawerItemBinding.bind(itemView)
    
    fun bindDrawerEntry(navigationMenuItem: SwitchCompanyMenuItem) {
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
        // A tap that arrives while the holder has no adapter position, for example during removal,
        // is ignored.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onMenuItemClick(bindingAdapterPosition, true)
        }
    }
}
