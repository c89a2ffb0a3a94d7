/*
 * Keeps the event the confirmation sheet asks about and turns the user's answer into a server
 * call, publishing the outcome as a ConfirmationState. restoreEvent has to run first: complete,
 * declineAndDelete and decline all read the stored event and do nothing while it is null. Only a
 * successful call logs analytics and emits Completed or Declined. Either kind of error becomes
 * Error with its message, and the event stays stored, so the user can answer again.
 */
package com.evrinex.evrinex.bundleTorveFen.senddl.confirmation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrinex.core.analytics.interactor.SalesScriptAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.DeleteActivityEvent
import com.evrinex.core.torvefen.interactor.MarkEventAsDone
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import kotlinx.coroutines.launch

/**
 * Asks whether a message logged for a contact was really sent. Yes marks the logged event as done
 * (POST …/activity/{id}/done); "not yet" deletes it; closing the sheet without an answer only logs
 * the decline.
 */
class ConfirmationViewModel(
    private val markEventAsDone: MarkEventAsDone,
    private val deleteActivityEvent: DeleteActivityEvent,
    private val salesScriptAnalytics: SalesScriptAnalytics,
) : ViewModel() {

    /**
     * Written only inside this class; the sheet observes it through the read-only state below.
     */
    private val mutableState = MutableLiveData<ConfirmationState>()
    val state: LiveData<ConfirmationState> = mutableState

    private var event: EventUI? = null

    /**
     * Reads the event from the sheet's arguments ("activity_log_extra").
     */
    fun restoreEvent(arguments: Bundle?) {
        // From API 33 the typed getParcelable is used. Older versions use the deprecated untyped
        // call with a safe cast, so a value of another type ends up as null rather than an
        // exception.
        val restored = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("activity_log_extra", EventUI::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>("activity_log_extra") as? EventUI
        }
        event = restored
        // With no event in the arguments no state is emitted, and the answer methods stay no-ops.
        restored?.let { mutableState.value = ConfirmationState.Details(it) }
    }

    fun complete() {
        val current = event ?: return
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the result of the suspending call can be
            // written to value directly.
            mutableState.value = when (val result = markEventAsDone(current.id.toString())) {
                is ExecutionResult.Success -> {
                    salesScriptAnalytics.completeOutreachEvent(analyticsParams(current))
                    ConfirmationState.Completed
                }
                is ExecutionResult.ApiError -> ConfirmationState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> ConfirmationState.Error(result.errorMessage)
            }
        }
    }

    fun declineAndDelete() {
        val current = event ?: return
        viewModelScope.launch {
            // The same path as complete, but the logged event is deleted, and success is tracked
            // as a decline.
            mutableState.value = when (val result = deleteActivityEvent(current.id.toString())) {
                is ExecutionResult.Success -> {
                    salesScriptAnalytics.declineOutreachEvent(analyticsParams(current))
                    ConfirmationState.Declined
                }
                is ExecutionResult.ApiError -> ConfirmationState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> ConfirmationState.Error(result.errorMessage)
            }
        }
    }

    /**
     * The sheet was closed without an answer; the event stays as it is.
     */
    fun decline() {
        // Only analytics happen here; no server call is made, so the logged event remains.
        event?.let { salesScriptAnalytics.declineOutreachEvent(analyticsParams(it)) }
    }

    /**
     * The event name is the only analytics parameter, passed as the event label even when it is
     * null.
     */
    private fun analyticsParams(event: EventUI): Bundle = bundleOf(
        InteractionParam.EVENT_LABEL.toAnalyticsParam() to event.eventName,
    )
}
