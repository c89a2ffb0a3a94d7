/*
 * Loads a report page's tabs, looked up either by its id or by its slug.
 */
package com.evrinex.core.report.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.report.model.ReportTabs

interface ReportsRepository {
    fun getReportTabsById(id: String): ExecutionResult<ReportTabs>
    fun getReportTabsBySlug(slug: String): ExecutionResult<ReportTabs>
}
