/*
 * Wraps a NavigationItem in a CommonMenuItem, passing the three flags through and always setting
 * the constructor's third argument to false.
 */
package menu

import com.evrinex.core.navigation.model.NavigationItem

fun NavigationItem.toMenuItem(
    isBottomMenu: Boolean = false,
    titleEnabled: Boolean = true,
    arrowUpEnabled: Boolean = false
): NavigationMenuItem.CommonMenuItem {
    return NavigationMenuItem.CommonMenuItem(
        this,
        isBottomMenu,
        false,
        titleEnabled,
        arrowUpEnabled = arrowUpEnabled
    )
}
