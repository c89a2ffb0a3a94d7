/*
 * Immutable query options for a dashboard user list; defaults are an empty search and a first-name
 * ascending sort.
 */
package com.evrinex.core.dashboard.model

data class DashboardParams(
    val searchQuery: String = "",
    val sortOrder: String = "order[first_name]=ASC",
    val enrollerNames: List<String>? = null,
    val enrollerStatuses: List<String>? = null,
    val userStatuses: List<String>? = null
)
