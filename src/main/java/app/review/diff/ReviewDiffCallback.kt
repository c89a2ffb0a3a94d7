/*
 * Tells DiffUtil how to compare ReportReviewItem rows: items match by equality unless they are
 * loaders, and contents match by review id.
 */
package app.review.diff

import androidx.recyclerview.widget.DiffUtil
import report.review.ReportReviewItem

class ReviewDiffCallback : DiffUtil.ItemCallback<ReportReviewItem>() {
    override fun areItemsTheSame(
        oldItem: ReportReviewItem,
        newItem: ReportReviewItem
    ): Boolean = isSameReview(oldItem, newItem)

    override fun areContentsTheSame(
        oldItem: ReportReviewItem,
        newItem: ReportReviewItem
    ): Boolean = hasSameReviewId(oldItem, newItem)

    /**
     * A loader row never matches, not even an equal one, so DiffUtil always replaces it.
     */
    private fun isSameReview(
        oldItem: ReportReviewItem,
        newItem: ReportReviewItem
    ): Boolean = oldItem == newItem && !oldItem.isLoader

    /**
     * Two items without a reportReview compare null to null, so their contents count as the same.
     */
    private fun hasSameReviewId(
        oldItem: ReportReviewItem,
        newItem: ReportReviewItem
    ): Boolean = oldItem.reportReview?.id == newItem.reportReview?.id
}
