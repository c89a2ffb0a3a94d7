/*
 * Rejects the report with the given hydraId, passing the reason along to the review repository on
 * the IO dispatcher.
 */
package com.evrinex.core.review.interactor

import com.evrinex.core.review.repository.ReportReviewRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RejectReport(
    private val reportReviewRepository: ReportReviewRepository
) {
    suspend operator fun invoke (
        hydraId: String,
        reason: String
    ) = withContext(Dispatchers.IO) {
        reportReviewRepository.rejectReport(hydraId, reason)
    }
}
