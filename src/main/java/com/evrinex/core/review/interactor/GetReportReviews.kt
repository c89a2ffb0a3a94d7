/*
 * Fetches one page of report reviews from the review repository on the IO dispatcher.
 */
package com.evrinex.core.review.interactor

import com.evrinex.core.review.repository.ReportReviewRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetReportReviews(
    private val reportReviewRepository: ReportReviewRepository
) {
    suspend operator fun invoke (
        page: Int
    ) = withContext(Dispatchers.IO) {
        reportReviewRepository.getReportReviews(page)
    }
}
