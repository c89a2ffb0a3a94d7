/*
 * Models the entries of a navigation menu as a closed set of variants. Each variant carries a
 * selection flag, a title-visibility flag, a string id and the screen it maps to. Callers change
 * selection and title visibility through copyWithSelection, which builds a new instance of the
 * same variant and keeps every other field, including uuid. Only CommonMenuItem derives its screen
 * from wrapped data; every other variant returns a fixed screen name.
 */
package menu

import com.evrinex.core.navigation.model.DefaultScreenName
import com.evrinex.core.navigation.model.NavigationItem
import java.util.UUID

/**
 * Because the class is sealed, a when over its subclasses can be exhaustive without an else
 * branch.
 */
sealed class NavigationMenuItem() {
    /**
     * Every implementation uses the data-class copy, so the receiver is left unchanged and fields
     * not passed here, such as uuid, isBottomMenu and arrowUpEnabled, keep their values.
     */
    abstract fun copyWithSelection(
        isSelected: Boolean,
        titleEnabled: Boolean
    ): NavigationMenuItem

    abstract val isTitleEnabled: Boolean
    abstract val uuid: String
    /**
     * Each subclass declares this as a constructor property, so it takes part in data-class equals
     * and hashCode; changing it in place changes how the item compares.
     */
    abstract var isSelected: Boolean
    abstract val screenName: DefaultScreenName

    /**
     * The uuid default takes navigationItem.uuid when it is non-null, so items built from the same
     * navigation item share an id; when it is null, each construction gets a fresh random id.
     */
    data class CommonMenuItem(
        val navigationItem: NavigationItem,
        var isBottomMenu: Boolean,
        override var isSelected: Boolean,
        private var titleEnabled: Boolean,
        override val uuid: String = navigationItem.uuid ?: java.util.UUID.randomUUID().toString(),
        var arrowUpEnabled: Boolean = false
    ) : NavigationMenuItem() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): NavigationMenuItem =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        /**
         * titleEnabled is private, so outside code reads it only through this getter and gets a
         * different value only from a copy.
         */
        override val isTitleEnabled: Boolean get() = titleEnabled

        override val screenName: DefaultScreenName get() {
            // This when has no else branch, so adding a NavigationItem subclass stops this from
            // compiling until it is mapped. For a DefaultItem whose screen, or that screen's own
            // screen, is null, the result is UNKNOWN.
            return when (val item = navigationItem) {
                is NavigationItem.CustomReport -> DefaultScreenName.CUSTOM_REPORT
                is NavigationItem.CustomFAQ -> DefaultScreenName.CUSTOM_FAQ
                is NavigationItem.CustomContent -> DefaultScreenName.CUSTOM_CONTENT
                is NavigationItem.DefaultItem -> item.screen?.screen ?: DefaultScreenName.UNKNOWN
                is NavigationItem.ReportsItem -> DefaultScreenName.REPORTS
            }
        }
    }

    /**
     * Every parameter has a default, so EmptyMenuItem() is unselected, titled and not in the
     * bottom menu. Its random uuid makes two such instances unequal.
     */
    data class EmptyMenuItem(
        var isBottomMenu: Boolean = false,
        override var isSelected: Boolean = false,
        override val uuid: String = java.util.UUID.randomUUID().toString(),
        private var titleEnabled: Boolean = true,
        var arrowUpEnabled: Boolean = false,
    ) : NavigationMenuItem() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): NavigationMenuItem =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override val isTitleEnabled: Boolean get() = titleEnabled

        /**
         * LogoutMenuItem also returns UNKNOWN, so screenName alone cannot tell these two variants
         * apart; check the type instead.
         */
        override val screenName: DefaultScreenName get() = DefaultScreenName.UNKNOWN
    }

    /**
     * Unlike the variants below it, isBottomMenu, isSelected and titleEnabled have no defaults
     * here and must be passed.
     */
    data class MenuMoreItem(
        var isBottomMenu: Boolean,
        override var isSelected: Boolean,
        override val uuid: String = UUID.randomUUID().toString(),
        private var titleEnabled: Boolean,
        var arrowUpEnabled: Boolean = false,
        val title: String,
        val icon: Int,
        val iconActive: Int,
    ) : NavigationMenuItem() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): NavigationMenuItem =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override val isTitleEnabled: Boolean get() = titleEnabled

        override val screenName: DefaultScreenName get() = DefaultScreenName.MORE
    }


    data class LogoutMenuItem(
        var isBottomMenu: Boolean = false,
        override var isSelected: Boolean = false,
        override val uuid: String = java.util.UUID.randomUUID().toString(),
        private var titleEnabled: Boolean = true,
        var arrowUpEnabled: Boolean = false,
        val title: String,
        val icon: Int,
        val iconActive: Int,
    ) : NavigationMenuItem() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): NavigationMenuItem =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override val isTitleEnabled: Boolean get() = titleEnabled

        /**
         * The fixed UNKNOWN means this variant does not map to a named screen.
         */
        override val screenName: DefaultScreenName get() = DefaultScreenName.UNKNOWN
    }

    data class HelpCenterMenuItem(
        var isBottomMenu: Boolean = false,
        override var isSelected: Boolean = false,
        override val uuid: String = java.util.UUID.randomUUID().toString(),
        private var titleEnabled: Boolean = true,
        var arrowUpEnabled: Boolean = false,
        val title: String,
        val icon: Int,
        val iconActive: Int,
    ) : NavigationMenuItem() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): NavigationMenuItem =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override val isTitleEnabled: Boolean get() = titleEnabled

        override val screenName: DefaultScreenName get() = DefaultScreenName.HELP_CENTER
    }

    data class SwitchCompanyMenuItem(
        var isBottomMenu: Boolean = false,
        override var isSelected: Boolean = false,
        override val uuid: String = java.util.UUID.randomUUID().toString(),
        private var titleEnabled: Boolean = true,
        var arrowUpEnabled: Boolean = false,
        val title: String,
        val icon: Int,
        val iconActive: Int,
    ) : NavigationMenuItem() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): NavigationMenuItem =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override val isTitleEnabled: Boolean get() = titleEnabled

        /**
         * The screen name is fixed and does not depend on title, icon or selection.
         */
        override val screenName: DefaultScreenName get() = DefaultScreenName.SWITCH_COMPANY
    }
}
