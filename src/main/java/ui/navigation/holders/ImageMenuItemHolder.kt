/*
 * Binds a configurable drawer row whose icon comes from a CommonMenuItem's navigationItem. The
 * icon is handed to loadImage, with the image view's layout width and height as the target size.
 * The divider and the icon tint are never touched, so they stay as the layout or a previous bind
 * left them. A tap reports the adapter position with true.
 */
package ui.navigation.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DrawerItemBinding
import com.evrinex.evrinex.core.common.utils.loadImage
import menu.NavigationMenuItem.CommonMenuItem

class ImageMenuItemHolder(
    itemView: View,
    private val onMenuItemClick: (position: Int, showDivider: Boolean) -> Unit
) : BaseMenuHolder(itemView) {
    private val binding = DrawerItemBinding.bind(itemView)
    
    fun bindImageItem(navigationMenuItem: CommonMenuItem) {
        binding.apply {
            val navigationItem = navigationMenuItem.navigationItem
            navigationItem.icon.let {
                // The layout params give the size declared for menuImage, which is not necessarily
                // its measured size.
                loadImage(
                    it,
                    menuImage,
                    menuImage.layoutParams.width,
                    menuImage.layoutParams.height
                )
            }
            root.setBackgroundColor(menuBackgroundColor)
            drawerText.setTextColor(menuItemsColor)
            drawerText.setText(navigationItem.title)
            drawerItem.setOnClickListener {
                handleItemClick()
            }
        }
    }
    
    private fun handleItemClick() {
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            onMenuItemClick(bindingAdapterPosition, true)
        }
    }
}
