package app.ui.diff

import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import ui.model.ContactDisplayItem
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI

/**
 * What the user did on a row of the contact details list. The adapter passes each event to the
 * screen unchanged.
 */
sealed class UiEvent {
    /** A contact type or label chip of the header. */
    data class ContactMethodClick(val item: ContactDisplayItem) : UiEvent()
    data class CommunicationMethodClicked(val method: CommunicationMethodUI) : UiEvent()
    data class EventClicked(val event: EventUI) : UiEvent()
    data object AddNoteClick : UiEvent()
    /** Sent when the trailing skeleton row is bound: the next page of the history is wanted. */
    data object LoadMoreHistory : UiEvent()
    data object AboutEditClicked : UiEvent()
    data object OpenTodos : UiEvent()
    data object InviteToApp : UiEvent()
    data object ShareInvitationLink : UiEvent()
    data object CopyInviteLink : UiEvent()
    data object DeleteInviteLink : UiEvent()
    data object ViewUserProfile : UiEvent()
    data object LinkUserProfile : UiEvent()
}
