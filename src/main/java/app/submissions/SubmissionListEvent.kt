/*
 * Events the submissions list sends: load the next page, or a submission was tapped.
 */
package app.submissions

import com.evrinex.core.submissions.model.Submission

sealed class SubmissionListEvent {
    data object LoadMore : SubmissionListEvent()
    data class SubmissionClicked(val submission: Submission) : SubmissionListEvent()
}
