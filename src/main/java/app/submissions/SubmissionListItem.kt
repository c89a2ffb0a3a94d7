package app.submissions

import com.evrinex.core.submissions.model.Submission

/**
 * Rows of the submissions list: one per submission, and a loader row last while more pages may
 * follow.
 */
sealed class SubmissionListItem {
    data class SubmissionItem(val submission: Submission) : SubmissionListItem()
    data object LoaderItem : SubmissionListItem()
}
