/*
 * Sends one chatbot-open interaction to the injected analytics repository on the IO dispatcher,
 * using the caller's Bundle as its parameters.
 */
package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class YanbalAnalytics(
    private val analytics: EvrinexAnalytics
) {
    suspend fun logYanbalChatBotClick(params: Bundle) = withContext(Dispatchers.IO) {
        analytics.sendInteractionEvent(InteractionEvent.OPEN_FACEBOOK_CHATBOT, params)
    }
}
