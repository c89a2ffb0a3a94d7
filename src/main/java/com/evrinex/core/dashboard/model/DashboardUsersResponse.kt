/*
 * Pairs a list of dashboard users with an optional filters string.
 */
package com.evrinex.core.dashboard.model

data class DashboardUsersResponse(
    val users: List<DashboardUser>,
    val filters: String?
)
