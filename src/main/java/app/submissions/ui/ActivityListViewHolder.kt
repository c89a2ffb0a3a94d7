/*
 * Binds a task-activity row: it sets the translated header, builds a new HistoryAdapter for the
 * item's user on each bind, attaches it to the nested list and then submits the item's history
 * records.
 */
package app.submissions.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.submissions.adapter.HistoryAdapter
import app.ui.binding.ActivityListBinding
import app.util.addDivider
import app.util.dpToPx
import com.melaleuca.cn.R
import report.item.ReportItemState

class ActivityListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ActivityListBinding.bind(itemView)

    fun bind(item: ReportItemState.TaskActivity) {
        with(binding) {
            header.setTranslated(R.string.label_task_activity, -1)

            val historyAdapter = HistoryAdapter(
                user = item.user
            )

            with(rvHistory) {
                adapter = historyAdapter
                // The divider is added only when the list has no decoration yet, so rebinding a
                // recycled row does not stack another divider.
                if (itemDecorationCount == 0) {
                    addDivider(dpToPx(60))
                }
            }

            historyAdapter.submitList(item.historyRecords)
        }
    }
}
