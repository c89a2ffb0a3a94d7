package app.todo.adapter

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel

class TodoDiffCallback : DiffUtil.ItemCallback<TodoUIModel>() {
    override fun areItemsTheSame(oldItem: TodoUIModel, newItem: TodoUIModel): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItem: TodoUIModel, newItem: TodoUIModel): Boolean {
        return oldItem == newItem && oldItem.localId == newItem.localId
    }

    override fun getChangePayload(oldItem: TodoUIModel, newItem: TodoUIModel): Any? {
        // Models that compare equal but differ in localId get only the time marker, which the
        // adapter turns into a times-only refresh.
        return if (oldItem == newItem && oldItem.localId != newItem.localId) {
            PAYLOAD_UPDATE_TIME
        } else {
            newItem
        }
    }

    companion object {
        const val PAYLOAD_UPDATE_TIME = "PAYLOAD_UPDATE_TIME"
    }
}
