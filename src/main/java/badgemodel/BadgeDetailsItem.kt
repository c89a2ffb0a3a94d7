package badgemodel

import app.state.UiState
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.participants.model.Participants

/**
 * One badge card: the badge and the loading state of the people who unlocked it. A card starts
 * with the participants Loading; the card asks for them when it is bound in that state.
 */
data class BadgeDetailsItem(
    val badge: BadgeItem,
    val participantsState: UiState<Participants> = UiState.Loading
)
