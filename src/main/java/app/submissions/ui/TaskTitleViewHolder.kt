/*
 * Shows a report activity header row by copying the item's headerLabel into the title text. It
 * keeps no state beyond the view binding.
 */
package app.submissions.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TaskTitleItemBinding
import report.item.ReportItemState

class TaskTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = TaskTitleItemBinding.bind(itemView)

    fun bind(item: ReportItemState.ReportActivityHeader) {
        with(binding) {
            tvTitle.text = item.headerLabel
        }
    }
}
