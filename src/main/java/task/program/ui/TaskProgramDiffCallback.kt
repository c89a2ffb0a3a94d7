/*
 * Tells DiffUtil that task programs with the same id are the same row and compares their contents
 * with equals. The new program is handed over as the change payload for partial rebinds.
 */
package task.program.ui

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.program.model.TaskProgram

class TaskProgramDiffCallback : DiffUtil.ItemCallback<TaskProgram>() {

    override fun areItemsTheSame(oldItem: TaskProgram, newItem: TaskProgram): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: TaskProgram, newItem: TaskProgram): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: TaskProgram, newItem: TaskProgram): Any = newItem
}
