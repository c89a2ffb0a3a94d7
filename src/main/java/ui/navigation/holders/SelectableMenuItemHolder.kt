/*
 * Binds the "more" entry of the navigation menu, whose icons are local drawable resources rather
 * than loaded images. A selected entry shows iconActive, tinted in the items colour through the
 * ImageView. An unselected entry shows icon tinted and dimmed on its own drawable. The title
 * styling comes from the base class. A tap reports the adapter position and the entry's isSelected
 * flag.
 */
package ui.navigation.holders

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NavigationMenuItemBinding
import app.util.srcAtopColorFilter
import menu.NavigationMenuItem.MenuMoreItem

class SelectableMenuItemHolder(
    itemView: View,
    private val onMenuItemClick: (position: Int, isSelected: Boolean) -> Unit
) : BaseMenuHolder(itemView) {
    private val binding = NavigationMenuItemBinding.bind(itemView)
    
    fun bindSelectableItem(navigationMenuItem: MenuMoreItem, isNavigationIconsVisible: Boolean) {
        binding.apply {
            root.setBackgroundColor(menuBackgroundColor)
            container.setOnClickListener {
                handleItemClick(navigationMenuItem)
            }
            if (navigationMenuItem.isSelected) {
                menuIcon.setImageResource(navigationMenuItem.iconActive)
                // The tint is set on the ImageView here, while the unselected branch sets it on
                // the drawable itself.
                menuIcon.setColorFilter(menuItemsColor, PorterDuff.Mode.SRC_ATOP)
            } else {
                // Unselected icons are tinted and drawn dimmed.
                val drawable = ContextCompat.getDrawable(itemView.context, navigationMenuItem.icon)?.mutate()
                // mutate() gives this row its own drawable state, so this tint and the 153 alpha
                // below stay off other users of the same icon resource. A null drawable clears the
                // icon.
                drawable?.colorFilter = menuItemsColor.srcAtopColorFilter()
                drawable?.alpha = 153
                menuIcon.setImageDrawable(drawable)
            }
            applyTitleColor(menuTitle, navigationMenuItem.isSelected)
            menuTitle.setText(navigationMenuItem.title)
            // isNavigationIconsVisible hides or shows only the title, and the icon stays visible.
            menuTitle.isVisible = isNavigationIconsVisible
        }
    }
    
    private fun handleItemClick(item: MenuMoreItem) {
        // The selection flag is read when the tap happens, and taps are ignored while the holder
        // has no position.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onMenuItemClick(bindingAdapterPosition, item.isSelected)
        }
    }
}
