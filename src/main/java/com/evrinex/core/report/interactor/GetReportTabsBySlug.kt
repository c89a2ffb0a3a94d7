/*
 * Same as fetching tabs by id, but looks the report up by slug; the repository call runs on the IO
 * dispatcher.
 */
package com.evrinex.core.report.interactor

import com.evrinex.core.report.repository.ReportsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetReportTabsBySlug(
    private val reportsRepository: ReportsRepository
) {
    suspend operator fun invoke (
        slug: String
    ) = withContext(Dispatchers.IO) {
        reportsRepository.getReportTabsBySlug(slug)
    }
}
