/*
 * Sets vertical gaps around task list items according to each item's view type, with no top gap on
 * the first item and no bottom gap on the last. getItemOffsets maps the adapter's view type to
 * ViewType and takes the top and bottom gaps from the two helpers. The space between two rows is
 * the previous row's bottom plus the next row's top.
 */
package ui.tasks

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import lesson.task.TaskUnitAdapter
import lesson.task.TaskUnitAdapter.ViewType

class TaskSpacingDecoration(
    private val adapter: TaskUnitAdapter,
    private val resources: Resources
) : RecyclerView.ItemDecoration() {

    /**
     * Each pixel size is read from resources on first use and then reused.
     */
    private val headingSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen.dimen_12)
    }

    private val taskUnitSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen.dimen_14)
    }

    private val richTextSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen.dimen_4)
    }

    private val taskSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen.dimen_10)
    }

    /**
     * Headings and rich text get the small richTextSpacing below them; every other type gets
     * taskSpacing.
     */
    private fun getBottomSpacing(type: ViewType, position: Int, itemCount: Int): Int {
        return when {
            position == itemCount - 1 -> 0
            type == ViewType.RICH_TEXT_TASK_UNIT -> richTextSpacing
            type == ViewType.HEADING_TASK_UNIT -> richTextSpacing
            else -> taskSpacing
        }
    }

    private fun getTopSpacing(type: ViewType, position: Int): Int {
        return when {
            position == 0 -> 0
            type == ViewType.HEADING_TASK_UNIT -> headingSpacing
            type == ViewType.RICH_TEXT_TASK_UNIT -> richTextSpacing
            else -> taskUnitSpacing
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount

        // A view with no adapter position, such as one being removed, gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) return

        // Treats the adapter's view type as an index into ViewType.values().
        val type = ViewType.values()[adapter.getItemViewType(position)]

        outRect.top = getTopSpacing(type, position)
        outRect.bottom = getBottomSpacing(type, position, itemCount)
    }
}
