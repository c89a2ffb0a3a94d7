/*
 * Receives interaction events; both the event and its parameter bundle are nullable.
 */
package com.evrinex.core.analytics.repository

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent

interface EvrinexAnalytics {
    fun sendInteractionEvent(event: InteractionEvent?, bundle: Bundle?)
}
