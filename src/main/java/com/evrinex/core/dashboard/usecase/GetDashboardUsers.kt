/*
 * Runs a paged repository query for the dashboard users of one widget, user and overview on the IO
 * dispatcher.
 */
package com.evrinex.core.dashboard.usecase

import com.evrinex.core.dashboard.DashboardRepository
import com.evrinex.core.dashboard.model.DashboardParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDashboardUsers(private val repository: DashboardRepository) {
    suspend operator fun invoke(
        widgetId: Long,
        userId: Long,
        overviewId: String,
        dashboardParams: DashboardParams,
        itemsPerPage: Int,
        page: Int
    ) = withContext(Dispatchers.IO) {
        // Paging values pass through as given, with no range check, and the repository result is
        // returned unchanged.
        repository.getDashboardUsers(widgetId, userId, overviewId, dashboardParams, itemsPerPage, page)
    }

}
