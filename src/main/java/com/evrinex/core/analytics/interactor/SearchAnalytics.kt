/*
 * Sends a search action to the shared analytics sender as a SEARCH_RESULTS interaction event, with
 * the send running on the IO dispatcher.
 */
package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Analytics wrapper for Search events
 */
class SearchAnalytics(private val analytics: EvrinexAnalytics) {
    suspend fun logSearchAction(params: Bundle) {
        // withContext suspends the caller until the send returns, so this function completes only
        // after the event has been handed off.
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(InteractionEvent.SEARCH_RESULTS, params)
        }
    }
}
