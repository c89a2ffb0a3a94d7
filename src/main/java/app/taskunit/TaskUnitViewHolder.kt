package app.taskunit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.detail.TaskUnitItem

/**
 * Base class for the task unit holders; [bind] forwards the item to [bindItem].
 */
abstract class TaskUnitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Open so a subclass can add work around the type-specific bindItem.
     */
    open fun bind(taskUnitItem: TaskUnitItem) {
        bindItem(taskUnitItem)
    }

    abstract fun bindItem(taskUnitItem: TaskUnitItem)

    /** Frees what the holder holds (a web view's player); nothing by default. */
    open fun release() {}
}
