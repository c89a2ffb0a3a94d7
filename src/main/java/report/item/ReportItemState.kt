/*
 * Sealed hierarchy of report item variants, so a `when` over ReportItemState can be exhaustive
 * without an else branch. Three variants carry a nullable User, and the two header variants carry
 * label text instead.
 */
package report.item

import com.evrinex.core.submissions.model.HistoryRecord
import com.evrinex.core.submissions.model.Submission
import com.evrinex.core.task.model.Status
import com.evrinex.core.user.model.User
import app.detail.TaskUnitItem

sealed class ReportItemState {
    data class TaskActivity(
        val historyRecords: List<HistoryRecord>,
        val user: User?
    ) : ReportItemState()

    data class ReportItemStatus(
        val createdAt: String?,
        val status: Status,
        val user: User?
    ) : ReportItemState()

    data class ReportItem(
        val taskUnit: TaskUnitItem,
        val user: User?
    ) : ReportItemState()

    /**
     * The submission may be null, but labelProgram is always required.
     */
    data class SubmissionHeader(
        val submission: Submission?,
        val labelProgram: String
    ) : ReportItemState()

    data class ReportActivityHeader(val headerLabel: String) : ReportItemState()
}
