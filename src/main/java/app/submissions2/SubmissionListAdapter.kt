/*
 * Shows a paged list of submissions, with a load-more row. getItemViewType maps each item to a
 * ViewType ordinal, and onCreateViewHolder picks the layout and holder from that ordinal.
 * Submission clicks and load-more taps both go to the onEvent callback passed in. The first is
 * sent by SubmissionViewHolder and the second by the lambda given to LoadMoreButtonViewHolder.
 */
package app.submissions2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import app.submissions.SubmissionListEvent
import app.submissions.SubmissionListItem

class SubmissionListAdapter(
    private val onEvent: (SubmissionListEvent) -> Unit,
) : ListAdapter<SubmissionListItem, RecyclerView.ViewHolder>(SubmissionListDiffCallback()) {

    /**
     * Ordinals are the view type integers, and entries[viewType] turns them back into enum values.
     * Reordering the entries is harmless because both directions use the ordinal.
     */
    enum class ViewType { LOADER, SUBMISSION; }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewType.entries[viewType]) {
            ViewType.SUBMISSION -> {
                val view = inflater.inflate(R.layout.item_submission, parent, false)
                SubmissionViewHolder(view, onEvent)
            }

            ViewType.LOADER -> {
                val view = inflater.inflate(R.layout.item_submission_loader, parent, false)
                // A tap on the load-more row sends SubmissionListEvent.LoadMore, with no item
                // data.
                LoadMoreButtonViewHolder(view, { onEvent(SubmissionListEvent.LoadMore) })
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SubmissionViewHolder -> holder.bindSubmission((getItem(position) as SubmissionListItem.SubmissionItem).submission)
            is LoadMoreButtonViewHolder -> holder.bind()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SubmissionListItem.SubmissionItem -> ViewType.SUBMISSION.ordinal
            is SubmissionListItem.LoaderItem -> ViewType.LOADER.ordinal
        }
    }
}
