/*
 * Turns configured navigation items into two menus that split at the same position, four.
 * buildMainMenu keeps the first four items for the bottom bar and appends a "more" entry.
 * buildMenu lists the remaining items, then fixed entries for help, a divider, company switching
 * and logout, each added only under its own condition. Together the two menus show each item once.
 * In both, the second flag passed to toMenuItem is true only for titles of at most 13 characters.
 */
package navigation

import com.evrinex.core.multitenancy.model.Company
import app.util.callback.IntercomProvider

import com.melaleuca.cn.R
import com.evrinex.core.navigation.model.DefaultScreenName
import com.evrinex.core.navigation.model.NavigationItem
import com.evrinex.data.translate.manager.TranslationsManager

import menu.NavigationMenuItem
import menu.toMenuItem

class NavigationMenuBuilder(
    private val translationsManager: TranslationsManager,
    private val intercomProvider: IntercomProvider,
) {

    fun buildMainMenu(navigationItems: List<NavigationItem>): List<NavigationMenuItem> {
        // When there are four or fewer items, take(4) is the whole list, so both branches give the
        // same result. For example, 6 items give 4 plus More, and 3 items give 3 plus More.
        val mainItems = navigationItems.take(4)
        val menuList =
            if (navigationItems.size > 4) {
                mainItems.map { it.toMenuItem(true, it.title.orEmpty().length <= 13) }.toMutableList<NavigationMenuItem>()
                    .apply { add(createMoreItem()) }
            } else {
                navigationItems.map { it.toMenuItem(true, it.title.orEmpty().length <= 13) }
                    .toMutableList<NavigationMenuItem>()
                    .apply { add(createMoreItem()) }
            }
        // first() cannot fail because More is always added; with no items at all, More itself
        // becomes the selected entry.
        menuList.first().isSelected = true
        return menuList
    }

    /**
     * Example: 6 items, Intercom enabled and 2 companies give items 5 and 6, help, divider, switch
     * company, logout. With 4 items, Intercom disabled and no companies, only logout remains.
     */
    fun buildMenu(navigationItems: List<NavigationItem>, companyList: List<Company>? = null): List<NavigationMenuItem> {
        val menuList = mutableListOf<NavigationMenuItem>().apply {
            if (navigationItems.size > 4) addAll(
                navigationItems.subList(4, navigationItems.size).map {
                    it.toMenuItem(false, it.title.orEmpty().length <= 13)
                }
            )

            if (intercomProvider.isEnabled()) {
                add(createHelpCenterItem())
            }
            // The divider appears only when overflow items exist, even if the help entry was
            // added.
            if (navigationItems.size > 4) add(createDividerItem())
            // Company switching is offered only with at least two companies; a null, empty or
            // single-company list omits it.
            if (!companyList.isNullOrEmpty() && companyList.size > 1) {
                add(createSwitchCompanyItem())
            }
            add(createLogoutItem())
        }

        return menuList
    }

    /**
     * Uses toMenuItem's default arguments and returns the first item whose screen name matches, or
     * null.
     */
    fun findMenuItem(navigationItems: List<NavigationItem>, screenName: DefaultScreenName): NavigationMenuItem? {
        return navigationItems
            .map { it.toMenuItem() }
            .find { it.screenName == screenName }
    }

    /**
     * Created unselected; buildMainMenu selects it only when it ends up first.
     */
    private fun createMoreItem() = NavigationMenuItem.MenuMoreItem(
        isBottomMenu = true,
        isSelected = false,
        titleEnabled = true,
        title = translationsManager.getTranslationValueByKey(R.string.label_more),
        icon = R.drawable.menu_more,
        iconActive = R.drawable.menu_more_active
    )

    private fun createHelpCenterItem() = NavigationMenuItem.HelpCenterMenuItem(
        title = translationsManager.getTranslationValueByKey(R.string.navigation_help_center),
        icon = R.drawable.ic_faq_24dp,
        iconActive = R.drawable.ic_faq_24dp
    )

    /**
     * An empty item that the menu treats as a divider.
     */
    private fun createDividerItem() = NavigationMenuItem.EmptyMenuItem()

    private fun createSwitchCompanyItem() = NavigationMenuItem.SwitchCompanyMenuItem(
        title = translationsManager.getTranslationValueByKey(R.string.navigation_switch_company),
        icon = R.drawable.ic_switch_company,
        iconActive = R.drawable.ic_switch_company
    )

    private fun createLogoutItem() = NavigationMenuItem.LogoutMenuItem(
        title = translationsManager.getTranslationValueByKey(R.string.navigation_logout),
        icon = R.drawable.menu_logout,
        iconActive = R.drawable.menu_logout_active
    )
}
