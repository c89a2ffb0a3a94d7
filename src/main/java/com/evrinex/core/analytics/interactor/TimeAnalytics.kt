/*
 * Sends the five-minute session event, with the caller's bundle, to the shared analytics sender,
 * running the send on the IO dispatcher.
 */
package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Time based analytics events
 */
class TimeAnalytics(private val analytics: EvrinexAnalytics) {

    /**
     * Logs the five-minute session event.
     */
    suspend fun logFiveMinEvent(params: Bundle) {
        // The calling coroutine suspends here until the send on the IO dispatcher returns.
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(InteractionEvent.FIVE_MIN_SESSION, params)
        }
    }
}
