/*
 * Runs a paged repository query for the dashboard users matched by one attribute id, for a widget
 * and user, on the IO dispatcher.
 */
package com.evrinex.core.dashboard.usecase

import com.evrinex.core.dashboard.DashboardRepository
import com.evrinex.core.dashboard.model.DashboardParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDashboardUsersByAttribute(private val repository: DashboardRepository) {
    suspend operator fun invoke(
        widgetId: Long,
        userId: Long,
        attributeId: String,
        dashboardParams: DashboardParams,
        itemsPerPage: Int,
        page: Int
    ) = withContext(Dispatchers.IO) {
        // Paging values pass through unchecked, and the repository result is returned as is.
        repository.getDashboardUsersByAttribute(widgetId, userId, attributeId, dashboardParams, itemsPerPage, page)
    }

}
