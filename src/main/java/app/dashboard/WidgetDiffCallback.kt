/*
 * Diffs widgets by id and by full equality.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.Widget

internal class WidgetDiffCallback :
    DiffUtil.ItemCallback<Widget>() {
    override fun areItemsTheSame(
        oldItem: Widget,
        newItem: Widget
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: Widget,
        newItem: Widget
    ): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: Widget,
        newItem: Widget
    ): Any {
        // DiffUtil asks for a payload only for rows with the same id but changed contents, so the
        // binder receives the new widget in its payload list.
        return newItem // Send the whole updated widget
    }
}
