/*
 * Fetches the tabs of a custom report page from the service, either by id or by slug. Both paths
 * map through ReportTabsEntity.toModel, which keeps only the part of each widget location after
 * its last "/".
 */
package com.evrinex.data.report.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.report.model.ReportTabs
import com.evrinex.core.report.repository.ReportsRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

/**
 * The tabs of a custom report page, looked up by id or by slug.
 */
class ReportsRepositoryImpl(private val service: EvrinexService) : ReportsRepository {

    override fun getReportTabsById(id: String): ExecutionResult<ReportTabs> =
        apiCall { service.getReportPageTabsById(id) }.toResource { it.toModel() }

    override fun getReportTabsBySlug(slug: String): ExecutionResult<ReportTabs> =
        apiCall { service.getReportPageTabsBySlug(slug) }.toResource { it.toModel() }
}
