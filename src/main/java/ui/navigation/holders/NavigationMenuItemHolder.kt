/*
 * Binds a bottom navigation item from a CommonMenuItem. A selected item shows iconActive at full
 * alpha with its title in the full items colour. An unselected item shows icon at alpha 153 with
 * its title at 0.6 alpha. The title's visibility follows isNavigationIconsVisible. A tap reports
 * the adapter position and the item's isSelected flag.
 */
package ui.navigation.holders

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NavigationMenuItemBinding
import com.evrinex.evrinex.core.common.utils.loadImage
import menu.NavigationMenuItem.CommonMenuItem

class NavigationMenuItemHolder(
    itemView: View,
    private val onMenuItemClick: (position: Int, isSelected: Boolean) -> Unit
) : BaseMenuHolder(itemView) {
    private val binding = NavigationMenuItemBinding.bind(itemView)
    
    fun bindNavigationItem(navigationMenuItem: CommonMenuItem, isNavigationIconsVisible: Boolean) {
        binding.apply {
            val navigationItem = navigationMenuItem.navigationItem
            root.setBackgroundColor(menuBackgroundColor)
            applyTitleColor(menuTitle, navigationMenuItem.isSelected)
            // The listener is replaced on every bind, so a recycled holder always reports the item
            // it currently shows.
            container.setOnClickListener {
                handleItemClick(navigationMenuItem)
            }
            val iconId = if (navigationMenuItem.isSelected) {
                navigationItem.iconActive
            } else {
                navigationItem.icon
            }
            loadImage(
                iconId,
                menuIcon,
                binding.menuIcon.layoutParams.width,
                binding.menuIcon.layoutParams.height
            )
            applyIconAlpha(menuIcon, navigationMenuItem.isSelected)
            navigationItem.title.let {
                menuTitle.setText(it)
            }
            // The flag is applied to the title only, and the icon stays visible either way.
            menuTitle.isVisible = isNavigationIconsVisible
        }
    }
    
    private fun handleItemClick(navigationMenuItem: CommonMenuItem) {
        // isSelected is read from the bound item when the tap happens, and taps are dropped while
        // no adapter position exists.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onMenuItemClick(bindingAdapterPosition, navigationMenuItem.isSelected)
        }
    }
}
