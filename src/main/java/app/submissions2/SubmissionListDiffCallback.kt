/*
 * Used by the submission list's diffing. Loader rows match each other, submissions match by id,
 * and a matched row is rebound when the items are not equal.
 */
package app.submissions2

import androidx.recyclerview.widget.DiffUtil
import app.submissions.SubmissionListItem

class SubmissionListDiffCallback : DiffUtil.ItemCallback<SubmissionListItem>() {
    /**
     * Matching by submission id means an updated submission is rebound in place rather than
     * removed and inserted.
     */
    override fun areItemsTheSame(oldItem: SubmissionListItem, newItem: SubmissionListItem): Boolean =
        oldItem is SubmissionListItem.LoaderItem && newItem is SubmissionListItem.LoaderItem ||
            oldItem is SubmissionListItem.SubmissionItem && newItem is SubmissionListItem.SubmissionItem && oldItem.submission.id == newItem.submission.id

    override fun areContentsTheSame(oldItem: SubmissionListItem, newItem: SubmissionListItem): Boolean =
        oldItem == newItem
}
