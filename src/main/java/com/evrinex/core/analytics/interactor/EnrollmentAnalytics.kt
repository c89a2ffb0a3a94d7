/*
 * Reports the steps of an enrollment flow (start, form submission, completion, share, resend and
 * decline) as interaction events through the injected EvrinexAnalytics. Each of the six suspend
 * methods runs on Dispatchers.IO, pairs its step with one fixed InteractionEvent and passes the
 * caller's Bundle, possibly null, through unchanged. No call order is enforced, so logging
 * completion without a start is accepted.
 */
package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnrollmentAnalytics(private val analytics: EvrinexAnalytics) {

    suspend fun startEnrollment(params: Bundle?) {
        // The send runs off the calling thread, and the caller resumes only after it returns, so
        // its exceptions surface here.
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.START_ENROLLMENT,
                bundle = params
            )
        }
    }

    suspend fun submitForm(params: Bundle?) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.SUBMIT_ENROLLMENT_FORM,
                bundle = params
            )
        }
    }

    suspend fun completeEnrollment(params: Bundle?) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.COMPLETE_ENROLLMENT,
                bundle = params
            )
        }
    }

    suspend fun shareEnrollment(params: Bundle?) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.SHARE_ENROLLMENT,
                bundle = params
            )
        }
    }

    suspend fun resendEnrollment(params: Bundle?) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.RESEND_ENROLLMENT,
                bundle = params
            )
        }
    }

    /**
     * Decline gets its own event, separate from COMPLETE_ENROLLMENT.
     */
    suspend fun declineEnrollment(params: Bundle?) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.DECLINE_ENROLLMENT,
                bundle = params
            )
        }
    }
}
