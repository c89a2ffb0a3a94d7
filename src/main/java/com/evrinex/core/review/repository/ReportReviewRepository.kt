/*
 * Pages through reports waiting for review, and approves or rejects one by its hydraId; rejecting
 * also sends a reason text.
 */
package com.evrinex.core.review.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.review.model.ReportReview
import com.evrinex.core.task.model.config.UnitResult

interface ReportReviewRepository {
    fun getReportReviews(page: Int): ExecutionResult<List<ReportReview>>
    fun approveReport(hydraId: String): ExecutionResult<UnitResult>
    fun rejectReport(hydraId: String, reason: String): ExecutionResult<UnitResult>
}
