/*
 * Binds a submission header row to its views and still renders when the submission or its status
 * is missing.
 */
package app.submissions.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SubmissionItemBinding
import com.evrinex.core.task.model.Status
import report.item.ReportItemState

class SubmissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = SubmissionItemBinding.bind(itemView)

    fun bind(item: ReportItemState.SubmissionHeader) {
        val status = item.submission?.status
        with(binding) {
            // With no submission, the title becomes an empty string, a space and labelProgram, for
            // example " Program".
            programTitle.text = "${item.submission?.taskProgramTitle ?: ""} ${item.labelProgram}"
            taskTitle.text = item.submission?.task?.title
            // A null status falls back to Status.UNKNOWN for both the status and its style,
            // keeping the two consistent.
            statusView.setStatus(status ?: Status.UNKNOWN)
            statusView.applyStatusStyle(status ?: Status.UNKNOWN)
        }
    }
}
