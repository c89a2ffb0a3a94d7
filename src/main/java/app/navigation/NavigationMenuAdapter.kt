/*
 * Feeds navigation menu entries to a RecyclerView, choosing a layout and holder for each entry
 * subtype and tracking which entry is selected. getItemViewType turns an item into a MenuType
 * ordinal, onCreateViewHolder turns that ordinal back into a holder, and onBindViewHolder casts
 * the item to the subtype that holder expects, so these three must change together. Selection
 * changes build a fresh list in which every entry is replaced through copyWithSelection, then
 * submit it so the diff callback sees the changed flags. Holders report taps through
 * onItemSelected, which updates selection and then forwards the item to onMenuItemClick.
 */
package app.navigation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.navigation.model.DefaultScreenName
import menu.NavigationMenuItem
import ui.navigation.holders.BaseMenuHolder
import ui.navigation.holders.DrawerEntryHolder
import ui.navigation.holders.DrawerItemHolder
import ui.navigation.holders.DrawerItemWithoutDividerHolder
import ui.navigation.holders.ImageMenuItemHolder
import ui.navigation.holders.MenuDividerHolder
import ui.navigation.holders.NavigationMenuItemHolder
import ui.navigation.holders.SelectableMenuItemHolder

class NavigationMenuAdapter(
        private val onMenuItemClick: (NavigationMenuItem) -> Unit
): ListAdapter<NavigationMenuItem, BaseMenuHolder>(NavigationMenuDiffCallback()) {

    /**
     * Passed into every copyWithSelection call and to the bottom and more-item binders; assigning
     * it does not by itself rebind or resubmit anything.
     */
    var expanded = true

    /**
     * Given to each clickable holder when it is created; the divider holder receives none.
     */
    private val onItemSelected: (position: Int, isInventory: Boolean) -> Unit = { position, isInventory ->
        selectItem(position, isInventory)
    }

    override fun onBindViewHolder(holder: BaseMenuHolder, position: Int) {
        val menuItem = getItem(position)

        // Each cast relies on the item subtype that getItemViewType mapped to this holder's view
        // type.
        when (holder) {
            is NavigationMenuItemHolder -> {
                holder.bindNavigationItem(menuItem as NavigationMenuItem.CommonMenuItem, expanded)
            }
            is SelectableMenuItemHolder -> {
                holder.bindSelectableItem(menuItem as NavigationMenuItem.MenuMoreItem, expanded)
            }
            is ImageMenuItemHolder -> {
                holder.bindImageItem(menuItem as NavigationMenuItem.CommonMenuItem)
            }
            is DrawerItemWithoutDividerHolder -> {
                holder.bindDrawerItemWithoutDivider(menuItem as NavigationMenuItem.LogoutMenuItem)
            }
            is DrawerEntryHolder -> {
                holder.bindDrawerEntry(menuItem as NavigationMenuItem.SwitchCompanyMenuItem)
            }
            is DrawerItemHolder -> {
                holder.bindDrawerItem(menuItem as NavigationMenuItem.HelpCenterMenuItem)
            }
            is MenuDividerHolder -> {
                holder.bindHeader()
            }
        }
    }

    /**
     * A tap on the inventory entry, or one flagged as inventory, leaves the selection unchanged,
     * but the tapped item is still passed to onMenuItemClick.
     */
    private fun selectItem(position: Int, isInventory: Boolean) {
        //force create new elements to differentiate between old and new collection elements
        val newItems = currentList.toMutableList()
        val menuItem = newItems[position]

        //only change selection when it is different than inventory
        if (!isInventory && menuItem.screenName != DefaultScreenName.INVENTORY) {
            newItems.forEachIndexed { index, _ ->
                newItems[index] = newItems[index].copyWithSelection(false, expanded)
            }
            newItems[position] = newItems[position].copyWithSelection(true, expanded)
            submitList(newItems)
        }
        // Reads from newItems, so after a selection change the callback receives the rebuilt
        // selected entry.
        onMenuItemClick.invoke(newItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMenuHolder {

        val inflater = LayoutInflater.from(parent.context)

        // viewType is the MenuType ordinal produced by getItemViewType, so both sides depend on
        // enum order; any other value throws an index exception here.
        return when (MenuType.values()[viewType]) {
            MenuType.MENU_COMMON_BOTTOM -> {
                val view = inflater.inflate(R.layout.item_bottom_navigation, parent, false)
                NavigationMenuItemHolder(view, onItemSelected)
            }
            MenuType.MENU_COMMON_SIDE -> {
                val view = inflater.inflate(R.layout.item_navigation_drawer, parent, false)
                ImageMenuItemHolder(view, onItemSelected)
            }
            MenuType.MENU_MORE -> {
                val view = inflater.inflate(R.layout.item_bottom_navigation, parent, false)
                SelectableMenuItemHolder(view, onItemSelected)
            }
            MenuType.MENU_EMPTY -> {
                val view = inflater.inflate(R.layout.item_navigation_drawer, parent, false)
                // Empty entries are rendered as separators and take no click callback.
                MenuDividerHolder(view)
            }
            MenuType.MENU_LOGOUT -> {
                val view = inflater.inflate(R.layout.item_navigation_drawer, parent, false)
                DrawerItemWithoutDividerHolder(view, onItemSelected)
            }
            MenuType.MENU_SWITCH_COMPANY -> {
                val view = inflater.inflate(R.layout.item_navigation_drawer, parent, false)
                DrawerEntryHolder(view, onItemSelected)
            }
            MenuType.MENU_HELP_CENTER -> {
                val view = inflater.inflate(R.layout.item_navigation_drawer, parent, false)
                DrawerItemHolder(view, onItemSelected)
            }
        }
    }

    fun selectPosition(position: Int, commitCallback: Runnable) {
        //force create new elements to differentiate between old and new collection elements
        val newItems = currentList.toMutableList()
        // If no index equals position, index keeps this start value and the last entry is
        // selected, e.g. position 9 in a 5-item list selects index 4. On an empty list index is
        // -1, nothing is submitted and commitCallback is not run.
        var index = newItems.size - 1
        newItems.forEachIndexed { i, _ ->
            newItems[i] = newItems[i].copyWithSelection(false, expanded)
            if (i == position) index = i
        }
        if (index >= 0) {
            newItems[index] = newItems[index].copyWithSelection(true, expanded)
            submitList(newItems, commitCallback)
        }
    }

    fun selectByUuid(uuid: String) {
        //force create new elements to differentiate between old and new collection elements
        val newItems = currentList.toMutableList()
        // Same fallback as selectPosition: an unmatched uuid selects the last entry, and when
        // several entries share the uuid the last match wins.
        var index = newItems.size - 1
        newItems.forEachIndexed { i, _ ->
            val selectedItem = newItems[i]
            newItems[i] = newItems[i].copyWithSelection(false, expanded)
            if (selectedItem.uuid == uuid) index = i
        }
        if (index >= 0) {
            newItems[index] = newItems[index].copyWithSelection(true, expanded)
            submitList(newItems)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This `when` has no else branch, so adding a NavigationMenuItem subtype requires a new branch
        // here.
        return when (val item = getItem(position)) {
            is NavigationMenuItem.CommonMenuItem -> if (item.isBottomMenu) MenuType.MENU_COMMON_BOTTOM.ordinal else MenuType.MENU_COMMON_SIDE.ordinal
            is NavigationMenuItem.MenuMoreItem -> MenuType.MENU_MORE.ordinal
            is NavigationMenuItem.EmptyMenuItem -> MenuType.MENU_EMPTY.ordinal
            is NavigationMenuItem.LogoutMenuItem -> MenuType.MENU_LOGOUT.ordinal
            is NavigationMenuItem.SwitchCompanyMenuItem -> MenuType.MENU_SWITCH_COMPANY.ordinal
            is NavigationMenuItem.HelpCenterMenuItem -> MenuType.MENU_HELP_CENTER.ordinal
        }
    }

    /**
     * Ordinals serve as the view-type integers, so the order of these constants is what links
     * getItemViewType to onCreateViewHolder.
     */
    enum class MenuType {
        MENU_COMMON_BOTTOM,
        MENU_COMMON_SIDE,
        MENU_EMPTY,
        MENU_MORE,
        MENU_LOGOUT,
        MENU_SWITCH_COMPANY,
        MENU_HELP_CENTER
    }

}
