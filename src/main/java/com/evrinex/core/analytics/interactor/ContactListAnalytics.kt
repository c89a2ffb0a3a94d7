/*
 * Forwards a caller-chosen contact-list interaction event to the analytics repository, sending it
 * on the IO dispatcher.
 */
package com.evrinex.core.analytics.interactor

import android.os.Bundle
import androidx.core.os.bundleOf
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactListAnalytics(private val analytics: EvrinexAnalytics) {

    /**
     * Without a bundle argument, an empty bundleOf() is sent, so the event carries no parameters.
     */
    suspend fun logContactsEvent(event: InteractionEvent, bundle: Bundle = bundleOf()) =
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(event, bundle)
        }
}
