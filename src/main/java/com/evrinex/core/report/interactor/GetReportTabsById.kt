/*
 * Fetches a report's tabs by id from the reports repository, running the call on the IO dispatcher
 * so any caller thread may suspend on it.
 */
package com.evrinex.core.report.interactor

import com.evrinex.core.report.repository.ReportsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetReportTabsById(
    private val reportsRepository: ReportsRepository
) {
    suspend operator fun invoke (
        id: String
    ) = withContext(Dispatchers.IO) {
        reportsRepository.getReportTabsById(id)
    }
}
