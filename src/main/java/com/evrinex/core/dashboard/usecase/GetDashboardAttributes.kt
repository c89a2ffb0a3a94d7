/*
 * Runs the repository's dashboard-attribute lookup for a widget, user and overview id on the IO
 * dispatcher.
 */
package com.evrinex.core.dashboard.usecase

import com.evrinex.core.dashboard.DashboardRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDashboardAttributes(
    private val repository: DashboardRepository
) {
    suspend operator fun invoke(
        widgetId: Long,
        userId: Long,
        overviewId: String
    ) = withContext(Dispatchers.IO) {
        // Its result is returned unchanged as the call's value.
        repository.getDashboardAttributes(widgetId, userId, overviewId)
    }

}
