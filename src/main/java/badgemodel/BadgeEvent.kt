/*
 * Events a badge card sends to its host. Every case except Dismiss carries the badge, tag or
 * profile it came from.
 */
package badgemodel

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.user.model.User
import com.evrinex.core.tag.model.Tag

/**
 * Taps on a badge card.
 */
sealed class BadgeEvent {
    data object Dismiss : BadgeEvent()
    data class AdditionalContentClick(val badge: BadgeItem) : BadgeEvent()
    data class RootClick(val badge: BadgeItem) : BadgeEvent()
    data class TagClick(val tag: Tag) : BadgeEvent()
    data class ProfileClick(val profile: User) : BadgeEvent()
    /**
     * Sent when a card is bound while its participants are still Loading.
     */
    data class LoadParticipants(val badge: BadgeItem) : BadgeEvent()
}
