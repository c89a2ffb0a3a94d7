package com.evrinex.evrinex.bundleTorveFen.senddl.confirmation

import com.evrinex.evrinex.bundleTorveFen.model.EventUI

/**
 * State of the "did you send it?" confirmation after sharing with a contact.
 */
sealed class ConfirmationState {
    /** The logged event the question is about. */
    data class Details(val event: EventUI) : ConfirmationState()
    /** The user confirmed: the event is marked as done. */
    data object Completed : ConfirmationState()
    /** The user said it was not sent: the logged event is removed. */
    data object Declined : ConfirmationState()
    data class Error(val message: String?) : ConfirmationState()
}
