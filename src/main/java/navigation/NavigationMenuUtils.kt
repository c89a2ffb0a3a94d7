/*
 * Extension lookups that map a menu item or the current selection to a position or screen name,
 * returning fixed fallbacks instead of null.
 */
package navigation

import com.evrinex.core.navigation.model.DefaultScreenName

import menu.NavigationMenuItem

// Items other than common and "more" items resolve to the first position; no match resolves to the last one
fun List<NavigationMenuItem>.indexOfMenuItem(navigationMenuItem: NavigationMenuItem): Int {
    forEachIndexed { index, menuItem ->
        when (navigationMenuItem) {
            is NavigationMenuItem.CommonMenuItem ->
                if (navigationMenuItem.screenName == menuItem.screenName) return index

            is NavigationMenuItem.MenuMoreItem ->
                if (navigationMenuItem.screenName == DefaultScreenName.MORE) return index

            else -> return 0
        }
    }
    // Reached when no entry matched; an empty list yields -1 here.
    return size - 1
}

/**
 * Index of the first selected entry, falling back to 0 when none is selected or the list is empty.
 */
fun List<NavigationMenuItem>.indexOfSelectedItem(): Int {
    forEachIndexed { index, item ->
        if (item.isSelected) return index
    }
    return 0
}

/**
 * Falls back to UNKNOWN when no entry is selected.
 */
fun List<NavigationMenuItem>.getActiveScreenName(): DefaultScreenName {
    return firstOrNull { item ->
        item.isSelected
    }?.screenName ?: DefaultScreenName.UNKNOWN
}
