package badgemodel

import com.evrinex.core.user.model.User

/**
 * Taps in a badge's participants list: a person, or the loader row (load the next page).
 */
sealed class ParticipantEvent {
    data class ProfileClick(val profile: User) : ParticipantEvent()
    data object HeaderClick : ParticipantEvent()
}
