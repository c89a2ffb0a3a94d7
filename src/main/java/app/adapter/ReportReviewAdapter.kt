/*
 * Shows ReportReviewItem rows with a single view type, and each holder fills two texts and a click
 * listener from the row's ReportReview. ReviewDiffCallback decides which rows change when a new
 * list is submitted. Paging is driven by binding, not by scroll position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.review.diff.ReviewDiffCallback
import com.evrinex.core.review.model.ReportReview
import com.melaleuca.cn.R
import report.review.ReportReviewItem

/**
 * Reports waiting for review: unit title and the reporting user. Binding the last row asks for
 * the next page through [onLoadMore]; tapping a row opens it through [onItemClick].
 */
class ReportReviewAdapter(
    private val onItemClick: (ReportReview) -> Unit,
    private val onLoadMore: () -> Unit
) : ListAdapter<ReportReviewItem, ReportReviewAdapter.ReviewViewHolder>(ReviewDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder =
        ReviewViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_report_review, parent, false)
        )

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.bind(getItem(position).reportReview)
        // This runs on every bind of the last position, including rebinds after scrolling back or
        // a diff change, so one page can trigger onLoadMore more than once; an empty list never
        // triggers it.
        if (position == itemCount - 1) onLoadMore()
    }

    /**
     * Inner, so the holder can reach the adapter's onItemClick.
     */
    inner class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws when the layout lacks the id, so a wrong layout fails when the
         * holder is created.
         */
        private val title: TextView = ViewCompat.requireViewById(itemView, R.id.tvReviewTitle)
        private val user: TextView = ViewCompat.requireViewById(itemView, R.id.tvReviewUser)

        /**
         * A null review clears both texts and makes a tap do nothing; the listener is replaced on
         * each bind, so a recycled row opens only its current review.
         */
        fun bind(review: ReportReview?) {
            title.text = review?.taskUnit?.unitTitle
            user.text = review?.user?.fullName
            itemView.setOnClickListener { review?.let(onItemClick) }
        }
    }
}
