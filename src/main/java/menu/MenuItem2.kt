package menu

import com.evrinex.core.navigation.model.DefaultScreenName
import com.evrinex.core.navigation.model.NavigationItem
import java.util.UUID

/**
 * Each subtype is a data class, so equals and hashCode compare every constructor field, including
 * the mutable isSelected and titleEnabled. Two items differing only in selection are therefore
 * unequal.
 */
sealed class MenuItem2() {
    /**
     * Returns a new instance and leaves this one unchanged. copy() passes the current uuid, so the
     * result keeps the same identity; every other field is carried over as well.
     */
    abstract fun copyWithSelection(
        isSelected: Boolean,
        titleEnabled: Boolean
    ): MenuItem2

    abstract fun isTitleEnabled(): Boolean
    abstract fun getUuid(): String
    abstract fun isSelected(): Boolean
    abstract fun getScreenName(): DefaultScreenName
    /**
     * Unlike copyWithSelection, this mutates the receiver in place. Anything holding the same
     * instance sees the change, and its equals and hashCode results change with it.
     */
    abstract fun setSelected(isSelected: Boolean)

    /**
     * The uuid prefers navigationItem.uuid. When that is null, a random one is drawn once at
     * construction. Two items built from the same uuid-less NavigationItem then get different
     * uuids and compare unequal.
     */
    data class CommonMenuItem(
        private val navigationItem: NavigationItem,
        private var isBottomMenu: Boolean,
        private var isSelected: Boolean,
        private var titleEnabled: Boolean,
        private val uuid: String = navigationItem.uuid ?: java.util.UUID.randomUUID().toString(),
        private var arrowUpEnabled: Boolean = false
    ) : MenuItem2() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): MenuItem2 =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override fun isTitleEnabled(): Boolean = titleEnabled
        override fun getUuid(): String = uuid
        override fun isSelected(): Boolean = isSelected
        override fun setSelected(isSelected: Boolean) {
            this.isSelected = isSelected
        }

        // Custom and report items map to fixed screen names. Only DefaultItem carries its own
        // screen, and either level of that chain being null yields UNKNOWN.
        override fun getScreenName(): DefaultScreenName {
            // Used as an expression without an else branch, this compiles only while the branches
            // cover every NavigationItem subtype. A new subtype must be added here.
            return when (val item = navigationItem) {
                is NavigationItem.CustomReport -> DefaultScreenName.CUSTOM_REPORT
                is NavigationItem.CustomFAQ -> DefaultScreenName.CUSTOM_FAQ
                is NavigationItem.CustomContent -> DefaultScreenName.CUSTOM_CONTENT
                is NavigationItem.DefaultItem -> item.screen?.screen ?: DefaultScreenName.UNKNOWN
                is NavigationItem.ReportsItem -> DefaultScreenName.REPORTS
            }
        }

        fun isArrowUpEnabled(): Boolean = arrowUpEnabled

        fun getNavigationItem(): NavigationItem = navigationItem

        fun isBottomMenu(): Boolean = isBottomMenu
    }

    /**
     * Every field has a default, so a bare EmptyMenuItem() is a valid, unselected, titled entry
     * with a fresh random uuid.
     */
    data class EmptyMenuItem(
        private var isBottomMenu: Boolean = false,
        private var isSelected: Boolean = false,
        private val uuid: String = java.util.UUID.randomUUID().toString(),
        private var titleEnabled: Boolean = true,
        private var arrowUpEnabled: Boolean = false,
    ) : MenuItem2() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): MenuItem2 =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override fun isTitleEnabled(): Boolean = titleEnabled
        override fun getUuid(): String = uuid
        override fun isSelected(): Boolean = isSelected
        override fun setSelected(isSelected: Boolean) {
            this.isSelected = isSelected
        }

        /**
         * There is no destination screen, so this reports UNKNOWN, the same value as a DefaultItem
         * with no screen.
         */
        override fun getScreenName(): DefaultScreenName = DefaultScreenName.UNKNOWN

        fun isBottomMenu(): Boolean = isBottomMenu
    }

    data class MenuMoreItem(
        private var isBottomMenu: Boolean,
        private var isSelected: Boolean,
        private val uuid: String = UUID.randomUUID().toString(),
        private var titleEnabled: Boolean,
        private var arrowUpEnabled: Boolean = false,
        private val title: String,
        private val icon: Int,
        private val iconActive: Int,
    ) : MenuItem2() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): MenuItem2 =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override fun isTitleEnabled(): Boolean = titleEnabled
        override fun getUuid(): String = uuid
        override fun isSelected(): Boolean = isSelected
        override fun setSelected(isSelected: Boolean) {
            this.isSelected = isSelected
        }

        override fun getScreenName(): DefaultScreenName = DefaultScreenName.MORE
        fun getIcon(): Int = icon
        fun getIconActive(): Int = iconActive
        fun getTitle(): String = title
        fun isBottomMenu(): Boolean = isBottomMenu
    }


    data class LogoutMenuItem(
        private var isBottomMenu: Boolean = false,
        private var isSelected: Boolean = false,
        private val uuid: String = java.util.UUID.randomUUID().toString(),
        private var titleEnabled: Boolean = true,
        private var arrowUpEnabled: Boolean = false,
        private val title: String,
        private val icon: Int,
        private val iconActive: Int,
    ) : MenuItem2() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): MenuItem2 =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override fun isTitleEnabled(): Boolean = titleEnabled
        override fun getUuid(): String = uuid
        override fun isSelected(): Boolean = isSelected
        override fun setSelected(isSelected: Boolean) {
            this.isSelected = isSelected
        }

        /**
         * Logout has no screen of its own, so it reports UNKNOWN rather than a dedicated name.
         */
        override fun getScreenName(): DefaultScreenName = DefaultScreenName.UNKNOWN

        fun getIcon(): Int = icon
        fun getTitle(): String = title
        fun isBottomMenu(): Boolean = isBottomMenu
    }

    data class HelpCenterMenuItem(
        private var isBottomMenu: Boolean = false,
        private var isSelected: Boolean = false,
        private val uuid: String = java.util.UUID.randomUUID().toString(),
        private var titleEnabled: Boolean = true,
        private var arrowUpEnabled: Boolean = false,
        private val title: String,
        private val icon: Int,
        private val iconActive: Int,
    ) : MenuItem2() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): MenuItem2 =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override fun isTitleEnabled(): Boolean = titleEnabled
        override fun getUuid(): String = uuid
        override fun isSelected(): Boolean = isSelected
        override fun setSelected(isSelected: Boolean) {
            this.isSelected = isSelected
        }

        override fun getScreenName(): DefaultScreenName = DefaultScreenName.HELP_CENTER
        fun getIcon(): Int = icon
        fun getTitle(): String = title
        fun isBottomMenu(): Boolean = isBottomMenu
    }

    data class SwitchCompanyMenuItem(
        private var isBottomMenu: Boolean = false,
        private var isSelected: Boolean = false,
        private val uuid: String = java.util.UUID.randomUUID().toString(),
        private var titleEnabled: Boolean = true,
        private var arrowUpEnabled: Boolean = false,
        private val title: String,
        private val icon: Int,
        private val iconActive: Int,
    ) : MenuItem2() {
        override fun copyWithSelection(isSelected: Boolean, titleEnabled: Boolean): MenuItem2 =
            this.copy(
                isSelected = isSelected,
                titleEnabled = titleEnabled,
            )

        override fun isTitleEnabled(): Boolean = titleEnabled
        override fun getUuid(): String = uuid
        override fun isSelected(): Boolean = isSelected
        override fun setSelected(isSelected: Boolean) {
            this.isSelected = isSelected
        }

        override fun getScreenName(): DefaultScreenName = DefaultScreenName.SWITCH_COMPANY
        fun getIcon(): Int = icon
        fun getTitle(): String = title
        fun isBottomMenu(): Boolean = isBottomMenu
    }
}
