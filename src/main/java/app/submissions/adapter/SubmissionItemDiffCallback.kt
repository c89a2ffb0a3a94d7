/*
 * Compares report list entries for DiffUtil. Each ReportItemState subtype has its own identity
 * key, and matched entries are rebound only when == reports a difference.
 */
package app.submissions.adapter

import androidx.recyclerview.widget.DiffUtil
import report.item.ReportItemState

class SubmissionItemDiffCallback : DiffUtil.ItemCallback<ReportItemState>() {
    override fun areItemsTheSame(
        oldItem: ReportItemState,
        newItem: ReportItemState
    ): Boolean {
        // Entries match only when both are the same subtype and their keys agree: the first
        // history record id, the task id, the status, the header label or the submission id.
        // Entries of different subtypes never match. Example: two TaskActivity entries with empty
        // historyRecords both yield null, so they count as the same item; so do two
        // SubmissionHeader entries with null submissions.
        return (oldItem is ReportItemState.TaskActivity && newItem is ReportItemState.TaskActivity && oldItem.historyRecords.firstOrNull()?.id == newItem.historyRecords.firstOrNull()?.id) ||
                (oldItem is ReportItemState.ReportItem && newItem is ReportItemState.ReportItem && oldItem.taskUnit.taskId == newItem.taskUnit.taskId) ||
                (oldItem is ReportItemState.ReportItemStatus && newItem is ReportItemState.ReportItemStatus && oldItem.status == newItem.status) ||
                (oldItem is ReportItemState.ReportActivityHeader && newItem is ReportItemState.ReportActivityHeader && oldItem.headerLabel == newItem.headerLabel) ||
                (oldItem is ReportItemState.SubmissionHeader && newItem is ReportItemState.SubmissionHeader && oldItem.submission?.id == newItem.submission?.id)
    }

    override fun areContentsTheSame(
        oldItem: ReportItemState,
        newItem: ReportItemState
    ): Boolean {
        return oldItem == newItem
    }
}
