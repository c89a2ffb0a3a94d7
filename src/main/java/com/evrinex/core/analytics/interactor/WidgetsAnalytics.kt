/*
 * Forwards dashboard and widget interactions to the injected analytics repository. Each suspend
 * method tags the caller's Bundle with its own fixed InteractionEvent constant. Every send runs on
 * the IO dispatcher, so callers may start these from the main thread.
 */
package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WidgetsAnalytics(
    private val analytics: EvrinexAnalytics
) {

    /**
     * The return type is inferred from sendInteractionEvent's result. params is passed through
     * unchanged, so the caller must set any keys beforehand.
     */
    suspend fun logContactDashboard(params: Bundle) = withContext(Dispatchers.IO) {
        analytics.sendInteractionEvent(InteractionEvent.WIDGET_DASHBOARD_CONTACT, params)
    }

    suspend fun logFilterDashboard(params: Bundle) = withContext(Dispatchers.IO) {
        analytics.sendInteractionEvent(InteractionEvent.WIDGET_DASHBOARD_FILTER, params)
    }

    suspend fun logLinkWidgetClick(params: Bundle) = withContext(Dispatchers.IO) {
        analytics.sendInteractionEvent(InteractionEvent.LINK_WIDGET, params)
    }

    suspend fun logOverviewDashboard(params: Bundle) = withContext(Dispatchers.IO) {
        analytics.sendInteractionEvent(InteractionEvent.WIDGET_DASHBOARD_OVERVIEW, params)
    }

    suspend fun logViewFullWidget(params: Bundle) = withContext(Dispatchers.IO) {
        analytics.sendInteractionEvent(InteractionEvent.VIEW_FULL_WIDGET, params)
    }
}
