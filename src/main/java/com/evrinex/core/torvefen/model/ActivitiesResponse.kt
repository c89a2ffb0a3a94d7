/*
 * Pairs a list of activity events with an optional nextUrl, null by default.
 */
package com.evrinex.core.torvefen.model

data class ActivitiesResponse(val activities: List<ActivityEvent>, val nextUrl: String? = null)
