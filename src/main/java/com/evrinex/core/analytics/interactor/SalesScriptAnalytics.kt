package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sales script and "complete/decline outreach" analytics.
 */
class SalesScriptAnalytics(private val analytics: EvrinexAnalytics) {
    /**
     * Logs when a user views a sales script.
     *
     * @param params Analytics bundle.
     */
    suspend fun logViewSalesScript(params: Bundle) {
        // Sends on the IO dispatcher. The caller suspends until the send returns, and any
        // exception it throws reaches the caller.
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(InteractionEvent.VIEW_SALES_SCRIPT, params)
        }
    }

    /**
     * Logs when a user sends a sales script to a contact.
     *
     * @param params Analytics bundle.
     */
    suspend fun logSendToContactScript(params: Bundle) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(InteractionEvent.SEND_TO_CONTACT_SALES_SCRIPT, params)
        }
    }

    /**
     * Logs when a user sends a DL item to a contact.
     *
     * @param params Analytics bundle.
     */
    suspend fun logSendToContactDLItem(params: Bundle) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(InteractionEvent.SEND_TO_CONTACT_DL_ITEM, params)
        }
    }

    /**
     * Logs when a user completes an outreach event.
     *
     * @param params Analytics bundle.
     */
    suspend fun completeOutreachEvent(params: Bundle) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(InteractionEvent.COMPLETE_OUTREACH_EVENT, params)
        }
    }

    /**
     * Logs when a user declines an outreach event.
     *
     * @param params Analytics bundle.
     */
    fun declineOutreachEvent(params: Bundle) {
        // This is not a suspend function, so the event is sent on the caller's thread and can be
        // logged from code outside a coroutine.
        analytics.sendInteractionEvent(InteractionEvent.DECLINE_OUTREACH_EVENT, params)
    }
}
