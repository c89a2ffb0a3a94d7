/*
 * Shows TaskProgram items as list cards, with TaskProgramDiffCallback deciding which rows changed
 * and each card click sent back through onClick. A partial rebind whose first payload is a
 * TaskProgram is applied straight to the existing holder; every other case ends in a full bind of
 * currentList at that position.
 */
package app.program.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.program.viewholder.ProgramViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.program.model.TaskProgram
import task.program.ui.TaskProgramDiffCallback

class TaskProgramAdapter(
    private val onClick: (TaskProgram) -> Unit
) : ListAdapter<TaskProgram, ProgramViewHolder>(TaskProgramDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_program_list_card, parent, false)
        return ProgramViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        holder.bind(currentList[position], onClick)
    }

    override fun onBindViewHolder(
        holder: ProgramViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val payloadProgram = payloads.firstOrNull() as? TaskProgram
        if (payloadProgram != null) {
            val didHandle = holder.bind(payloadProgram, onClick)
            // A null result from bind hands the call to the default path, which rebinds the whole
            // row from the list.
            if (didHandle != null) return
        }
        super.onBindViewHolder(holder, position, payloads)
    }
}
