/*
 * Supplies the shared colours and selection styling for the navigation menu's view holders. Each
 * subclass binds its own row layout and reads menuBackgroundColor and menuItemsColor from here.
 * The configuration manager is injected through Koin, and its config is read once on the first
 * colour access. Each colour is then parsed from that config or taken from resources, and cached
 * for the holder's life.
 */
package ui.navigation.holders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.withAlpha
import com.melaleuca.cn.R
import com.evrinex.core.config.model.ConfigData
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {
    private val configurationsManager: ConfigurationsManager by inject()
    
    /**
     * This is read lazily and kept, so a holder already in use never sees a configuration that
     * arrives or changes later. A null configuration sends every colour to its resource value.
     */
    private val configData: ConfigData? by lazy {
        configurationsManager.configuration?.config
    }
    
    val menuBackgroundColor: Int by lazy { resolveMenuBackgroundColor(configData, itemView.context) }
    val menuItemsColor: Int by lazy { resolveMenuItemsColor(configData, itemView.context) }
    
    private val secondaryColor: Int by lazy { resolveSecondaryColor(configData, itemView.context) }
    
    /**
     * Unselected icons get an alpha of 153 out of 255, about 60 percent, which matches the 0.6
     * used for unselected titles.
     */
    protected fun applyIconAlpha(menuIcon: ImageView, isSelected: Boolean) {
        if (isSelected) {
            menuIcon.imageAlpha = 255
        } else {
            menuIcon.imageAlpha = 153
        }
    }
    
    protected fun applyTitleColor(menuTitle: TextView, isSelected: Boolean) {
        if (isSelected) {
            menuTitle.setTextColor(menuItemsColor)
        } else {
            // The same items colour is passed through withAlpha with 0.6, so selected and
            // unselected titles differ only in transparency.
            menuTitle.setTextColor(menuItemsColor.withAlpha(0.6f))
        }
    }
    
    // Colors come from the remote configuration and fall back to the app's resources.
    companion object {
        private fun resolveSecondaryColor(configData: ConfigData?, context: Context): Int {
            // Color.parseColor throws on a string it cannot read, so a malformed configured value
            // does not reach the resource colour below.
            configData?.parameters?.colorSecondary?.value?.let {
                return Color.parseColor(it)
            }
            return ContextCompat.getColor(context, R.color.brand_secondary)
        }
        
        private fun resolveMenuBackgroundColor(
            configData: ConfigData?,
            context: Context
        ): Int {
            configData?.parameters?.menuBackgroundColor?.value?.let {
                return Color.parseColor(it)
            }
            return ContextCompat.getColor(context, R.color.design_default_color_primary)
        }
        
        private fun resolveMenuItemsColor(
            configData: ConfigData?,
            context: Context
        ): Int {
            configData?.parameters?.menuItemsColor?.value?.let {
                return Color.parseColor(it)
            }
            return ContextCompat.getColor(context, R.color.design_default_color_on_primary)
        }
    }
}
