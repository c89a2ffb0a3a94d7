package com.evrinex.data.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import com.evrinex.data.analytics.model.toAnalyticsEvent

/**
 * Sends interaction events to Firebase Analytics under their analytics event name, with the
 * caller's parameters as they are.
 */
class EvrinexAnalyticsImpl(private val firebaseAnalytics: FirebaseAnalytics) : EvrinexAnalytics {

    override fun sendInteractionEvent(event: InteractionEvent?, bundle: Bundle?) {
        firebaseAnalytics.logEvent(event?.toAnalyticsEvent() ?: return, bundle)
    }
}
