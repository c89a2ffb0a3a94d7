/*
 * Used by the chip list's diffing to decide whether an old and a new item are the same row, and
 * whether that row must be redrawn.
 */
package app.submissions2

import androidx.recyclerview.widget.DiffUtil
import app.submissions.StatusListItem

class StatusChipDiffCallback : DiffUtil.ItemCallback<StatusListItem>() {
    /**
     * Any two StatusItem entries count as the same row, since SubmissionViewHolder adds at most
     * one. Two UnitResult entries match only when their status values are equal.
     */
    override fun areItemsTheSame(oldItem: StatusListItem, newItem: StatusListItem): Boolean =
        oldItem is StatusListItem.StatusItem && newItem is StatusListItem.StatusItem ||
            oldItem is StatusListItem.UnitResult && newItem is StatusListItem.UnitResult && oldItem.status == newItem.status

    /**
     * Compares with equals, so a matched row is rebound whenever the old and new items differ.
     */
    override fun areContentsTheSame(oldItem: StatusListItem, newItem: StatusListItem): Boolean =
        oldItem == newItem
}
