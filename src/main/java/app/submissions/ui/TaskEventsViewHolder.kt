/*
 * Hosts a nested list that shows a single task unit. bindItems builds a TaskUnitAdapter whose
 * callbacks pass through dispatchEvent and onItemEvent. These forward header clicks and unit
 * detail events, with this row's adapter position, to the onEvent lambda given at construction,
 * and all other events are dropped.
 */
package app.submissions.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.detail.UnitEvent
import app.tasks.TaskUnitAdapter
import app.ui.binding.TaskEventsBinding
import report.item.ReportItemState
import kotlin.collections.listOf

class TaskEventsViewHolder(
    itemView: View,
    private val onEvent: (pos: Int, event: UnitEvent) -> Unit,
) :
    RecyclerView.ViewHolder(itemView) {

    private val binding = TaskEventsBinding.bind(itemView)

    private fun dispatchEvent(holder: TaskEventsViewHolder, event: UnitEvent) {
        holder.onItemEvent(event)
    }

    private fun onItemEvent(payload: UnitEvent) {
        when (payload) {
            is UnitEvent.OnHeaderClick -> {
                // bindingAdapterPosition is read when the event fires, so it reflects the row's
                // current place, not its place at bind time.
                onEvent(bindingAdapterPosition, payload)
            }

            is UnitEvent.OnUnitDetailsEvent -> {
                onEvent(bindingAdapterPosition, payload)
            }

            else -> {

            }
        }
    }

    fun bindItems(item: ReportItemState.ReportItem) {
        val submissionsTaskUnitAdapter = TaskUnitAdapter {
            dispatchEvent(
                this@TaskEventsViewHolder,
                it as UnitEvent
            )
        }
        binding.rvTaskUnits.adapter = submissionsTaskUnitAdapter
        submissionsTaskUnitAdapter.submitList(listOf(item.taskUnit))
    }
}
