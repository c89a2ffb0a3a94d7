/*
 * Both fields have defaults, so ReportReviewItem() has no review and isLoader false.
 */
package report.review

import com.evrinex.core.review.model.ReportReview

data class ReportReviewItem(
    val reportReview: ReportReview? = null,
    val isLoader: Boolean = false
)
