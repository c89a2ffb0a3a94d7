package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics

/**
 * Logs that a screen was shown. Not suspending, so screens call it from their lifecycle methods;
 * the analytics implementation sends the event off the caller's thread.
 */
class ScreenViewAnalytics(private val analytics: EvrinexAnalytics) {

    fun logScreenView(bundle: Bundle?) {
        analytics.sendInteractionEvent(InteractionEvent.SCREEN_VIEW, bundle)
    }
}
