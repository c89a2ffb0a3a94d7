package com.evrinex.data.review.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.review.model.ReportReview
import com.evrinex.core.review.repository.ReportReviewRepository
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

/**
 * Task reports waiting for the user's review, and the review decision. A report is addressed by
 * its hydra id (its API path).
 */
class ReportReviewRepositoryImpl(private val service: EvrinexService) : ReportReviewRepository {

    override fun getReportReviews(page: Int): ExecutionResult<List<ReportReview>> =
        apiCall { service.getReportsReview(page) }.toResource { collection ->
            collection.hydraCollection.map { it.toModel() }
        }

    override fun approveReport(hydraId: String): ExecutionResult<UnitResult> =
        apiCall { service.approveReport(hydraId) }.toResource { it.toModel() }

    override fun rejectReport(hydraId: String, reason: String): ExecutionResult<UnitResult> =
        apiCall {
            service.rejectReport(hydraId, hashMapOf("reason" to reason))
        }.toResource { it.toModel() }
}
