package badgemodel

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.user.model.User

/**
 * Rows of a badge's participants list: the badge header with the number of people who unlocked
 * it, one row per person, and a loader row last while more pages may follow.
 */
sealed class BadgeListItem {
    data class HeaderItem(val badge: BadgeItem, var count: Int = 0) : BadgeListItem()
    data class ParticipantItem(val profile: User) : BadgeListItem()
    data object LoaderItem : BadgeListItem()
}
