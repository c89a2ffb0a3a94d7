/*
 * Binds a drawer item layout as an inert spacer. Only the background colour is painted, the row
 * can be neither clicked nor focused, its divider is hidden, and no icon or text is set.
 */
package ui.navigation.holders

import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.DrawerItemBinding

class MenuDividerHolder(itemView: View) : BaseMenuHolder(itemView) {
    private val binding = DrawerItemBinding.bind(itemView)
    
    fun bindHeader() {
        binding.apply {
            root.setBackgroundColor(menuBackgroundColor)
            drawerItem.isClickable = false
            drawerItem.isFocusable = false
            divider.isVisible = false
        }
    }
}
