/*
 * Renders a mixed list of report states in a RecyclerView with five kinds of row. getItemViewType
 * maps each ReportItemState subtype to a ViewType ordinal. onCreateViewHolder turns that ordinal
 * back into its entry and inflates the matching layout and holder. onBindViewHolder then casts the
 * holder to the type chosen for the item's subtype, so the three when blocks must stay in step, or
 * the cast throws ClassCastException. Events from report item rows pass through dispatchEvent to
 * the onEvent callback.
 */
package app.submissions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.detail.UnitEvent
import app.submissions.ui.ActivityListViewHolder
import app.submissions.ui.ReportStatusViewHolder
import app.submissions.ui.SubmissionViewHolder
import app.submissions.ui.TaskEventsViewHolder
import app.submissions.ui.TaskTitleViewHolder
import com.melaleuca.cn.R
import report.item.ReportItemState

/**
 * Receives an item id and an event from the TaskEventsViewHolder rows, the only holders given a
 * callback.
 */
class SubmissionListAdapter(
    private val onEvent: (Int, UnitEvent) -> Unit
) : ListAdapter<ReportItemState, RecyclerView.ViewHolder>(SubmissionItemDiffCallback()) {

    /**
     * The ordinals of these entries are the integer view types, and both directions of the mapping
     * use them.
     */
    enum class ViewType {
        TASK_ACTIVITY,
        REPORT_ITEM,
        REPORT_STATUS,
        REPORT_HEADER,
        SUBMISSION_HEADER
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // entries[viewType] throws if the value is not an ordinal. RecyclerView passes values from
        // getItemViewType, so for example 1 maps back to REPORT_ITEM.
        return when (ViewType.entries[viewType]) {
            ViewType.TASK_ACTIVITY -> ActivityListViewHolder(
                inflater.inflate(
                    R.layout.item_task_activity,
                    parent,
                    false
                )
            )

            // Gets dispatchEvent as a function reference, so its events reach onEvent.
            ViewType.REPORT_ITEM -> TaskEventsViewHolder(
                inflater.inflate(
                    R.layout.item_report,
                    parent,
                    false
                ),
                ::dispatchEvent
            )

            ViewType.REPORT_STATUS -> ReportStatusViewHolder(
                inflater.inflate(
                    R.layout.item_report_status,
                    parent,
                    false
                )
            )

            ViewType.REPORT_HEADER -> TaskTitleViewHolder(
                inflater.inflate(
                    R.layout.item_report_activity_header,
                    parent,
                    false
                )
            )

            ViewType.SUBMISSION_HEADER -> SubmissionViewHolder(
                inflater.inflate(
                    R.layout.item_submission_header,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Forwards the id and event to onEvent unchanged.
     */
    private fun dispatchEvent(itemId: Int, event: UnitEvent) {
        onEvent.invoke(itemId, event)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the holder having been created for the ordinal that getItemViewType
        // returned for the same position.
        when (val item = getItem(position)) {
            is ReportItemState.ReportActivityHeader -> {
                (holder as TaskTitleViewHolder).bind(item)
            }

            is ReportItemState.ReportItem -> {
                (holder as TaskEventsViewHolder).bindItems(item)
            }

            is ReportItemState.ReportItemStatus -> {
                (holder as ReportStatusViewHolder).bind(item)
            }

            is ReportItemState.SubmissionHeader -> {
                (holder as SubmissionViewHolder).bind(item)
            }

            is ReportItemState.TaskActivity -> {
                (holder as ActivityListViewHolder).bind(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when is an expression with no else, so adding a ReportItemState subtype will not
        // compile here until it gets a ViewType.
        return when (val item = getItem(position)) {
            is ReportItemState.ReportActivityHeader -> {
                ViewType.REPORT_HEADER.ordinal
            }

            is ReportItemState.ReportItem -> {
                ViewType.REPORT_ITEM.ordinal
            }

            is ReportItemState.ReportItemStatus -> {
                ViewType.REPORT_STATUS.ordinal
            }

            is ReportItemState.SubmissionHeader -> {
                ViewType.SUBMISSION_HEADER.ordinal
            }

            is ReportItemState.TaskActivity -> {
                ViewType.TASK_ACTIVITY.ordinal
            }
        }
    }
}
