package badges

import com.evrinex.core.badge.model.BadgeItem

/**
 * Rows of the badge list: a category header, then that category's badges. The last badge of a
 * group hides its divider.
 */
sealed class BadgeListItem {
    data class Header(val title: String) : BadgeListItem()
    data class Badge(val item: BadgeItem, var showDivider: Boolean = true) : BadgeListItem()
}
