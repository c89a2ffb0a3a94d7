/*
 * Wraps one event record under a single Data field for the request body.
 */
package com.evrinex.data.analytics.model

internal data class AnalyticsEventBody(
    val Data: AnalyticsEventData
)
