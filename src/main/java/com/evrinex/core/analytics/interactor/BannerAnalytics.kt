/*
 * Reports home page banner taps to the analytics repository as an interaction event.
 */
package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerAnalytics(private val analytics: EvrinexAnalytics) {

    /**
     * The send runs on Dispatchers.IO, and the bundle goes to the repository exactly as the caller
     * passed it.
     */
    suspend fun logBannerClick(bundle: Bundle) = withContext(Dispatchers.IO) {
        analytics.sendInteractionEvent(InteractionEvent.HOMEPAGE_BANNER_CLICK, bundle)
    }
}
