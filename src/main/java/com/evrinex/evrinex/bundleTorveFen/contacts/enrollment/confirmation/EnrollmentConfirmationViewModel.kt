/*
 * Shows the invite confirmation step: it reads an invite link and a contact from a Bundle and,
 * once the user confirms, records completion analytics and marks the link as sent. readArguments
 * must run first, since the lateinit fields it fills are read by every other method. All screen
 * state goes out through one event stream: Details after reading arguments, then Sent or Error
 * after the mark-as-sent call.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.enrollment.confirmation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.EnrollmentAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.interactor.MarkLinkAsSent
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.launch

class EnrollmentConfirmationViewModel(
    private val markLinkAsSent: MarkLinkAsSent,
    private val enrollmentAnalytics: EnrollmentAnalytics
) : ViewModel() {
    /**
     * Assigned only in readArguments. Touching either field before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inviteLink: InviteLink
    private lateinit var contact: ContactUIModel

    /**
     * Carries Details, Sent and Error events. The public result property exposes it only as
     * read-only LiveData.
     */
    private val mutableResult = SingleLiveEvent<InviteConfirmationEvent>()
    val result: LiveData<InviteConfirmationEvent> = mutableResult

    /**
     * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. For a contact
     * whose id is 42, the item title becomes "Contact (42)".
     */
    private fun trackCompleteEnrollment() = viewModelScope.launch {
        val params = bundleOf(
            InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to InteractionEvent.COMPLETE_ENROLLMENT.toCategory(),
            InteractionParam.EVENT_ACTION.toAnalyticsParam() to InteractionEvent.COMPLETE_ENROLLMENT.toAction(),
            InteractionParam.ITEM_TITLE.toAnalyticsParam() to "Contact (${contact.id})"
        )

        enrollmentAnalytics.completeEnrollment(params)
    }

    fun trackDeclineEnrollment() = viewModelScope.launch {
        val params = bundleOf(
            InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to InteractionEvent.DECLINE_ENROLLMENT.toCategory(),
            InteractionParam.EVENT_ACTION.toAnalyticsParam() to InteractionEvent.DECLINE_ENROLLMENT.toAction(),
            InteractionParam.ITEM_TITLE.toAnalyticsParam() to "Contact (${contact.id})"
        )

        enrollmentAnalytics.declineEnrollment(params)
    }

    /**
     * The completion event is tracked before the uuid is checked. If the uuid is null, analytics
     * is still sent but no request is made and no event is emitted.
     */
    fun markInviteAsSent() {
        trackCompleteEnrollment()

        inviteLink.uuid?.let { uuid ->
            viewModelScope.launch {
                // Each of the three result types maps to an event, and that event is assigned on
                // viewModelScope's main dispatcher. Network and API failures both become Error.
                when (val result = markLinkAsSent(uuid)) {
                    is ExecutionResult.Success -> InviteConfirmationEvent.Sent(result.data)
                    is ExecutionResult.ApiError -> InviteConfirmationEvent.Error(result.modifiedResponse)
                    is ExecutionResult.NetworkError -> InviteConfirmationEvent.Error(result.errorMessage)
                }.let { mutableResult.value = it }
            }
        }
    }

    fun readArguments(bundle: Bundle?) {
        // From Android 13 on, the typed getParcelable overload is used. Older versions fall back
        // to an untyped read plus a safe cast, so a value of the wrong type becomes null. A null
        // bundle or a missing invite throws UnsupportedOperationException.
        val invite = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelable("invite_link_extra", InviteLink::class.java)
        } else {
            bundle?.getParcelable<Parcelable>("invite_link_extra") as? InviteLink
        }?.also { inviteLink = it } ?: throw UnsupportedOperationException("Should pass invite model")

        val contact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The bundle is known to be non-null here, because a null bundle already threw while
            // the invite was being read.
            bundle!!.getParcelable("contact_extra", ContactUIModel::class.java)
        } else {
            bundle!!.getParcelable<Parcelable>("contact_extra") as? ContactUIModel
        }?.also { this.contact = it } ?: throw UnsupportedOperationException("Should pass contact model")

        // Emitted only after both values are read, so observers always receive a complete pair.
        mutableResult.value = InviteConfirmationEvent.Details(invite, contact)
    }
}
