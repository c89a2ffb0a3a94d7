/*
 * Holds the flat field set of one analytics event as built in sendInteractionEvent. Its nullable
 * fields are the ones that may lack a user, configuration or section.
 */
package com.evrinex.data.analytics.model

internal data class AnalyticsEventData(
    val event_date: String,
    val event_timestamp: Long,
    val event_name: String,
    val event_category: String,
    val event_action: String,
    val instance_id: String,
    val user_id: Long,
    val platform: String,
    val client_version: String,
    val company_id: String?,
    val event_params: String,
    val user_params: String?,
    val user_agent: String,
    val backend_version: String?,
    val track_id: String?,
    val section: String?
)
