/*
 * Defines the three results the confirmation view model can report to the dialog: the link was
 * sent, contact details to show, or an error with an optional message.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.enrollment.confirmation

import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

sealed class InviteConfirmationEvent {
    data class Sent(val inviteLink: InviteLink) : InviteConfirmationEvent()
    data class Details(val inviteLink: InviteLink, val contactUIModel: ContactUIModel) : InviteConfirmationEvent()
    data class Error(val message: String?) : InviteConfirmationEvent()
}
