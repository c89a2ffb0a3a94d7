/*
 * Approves the report with the given hydraId through the review repository, switching to the IO
 * dispatcher for the call.
 */
package com.evrinex.core.review.interactor

import com.evrinex.core.review.repository.ReportReviewRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApproveReport(
    private val reportReviewRepository: ReportReviewRepository
) {
    suspend operator fun invoke (
        hydraId: String
    ) = withContext(Dispatchers.IO) {
        reportReviewRepository.approveReport(hydraId)
    }
}
