/*
 * Tells list diffing that two category attribute entries are the same row when their category
 * matches, and that the row changed when the entries are unequal.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.CategoryWidgetAttribute

internal class CategoryWidgetAttributeDiffCallback : DiffUtil.ItemCallback<CategoryWidgetAttribute>() {
    override fun areItemsTheSame(
        oldItem: CategoryWidgetAttribute,
        newItem: CategoryWidgetAttribute
    ): Boolean = oldItem.category == newItem.category

    override fun areContentsTheSame(
        oldItem: CategoryWidgetAttribute,
        newItem: CategoryWidgetAttribute
    ): Boolean = oldItem == newItem

    /**
     * Hands the new item over as the payload, so a partial rebind receives it directly.
     */
    override fun getChangePayload(
        oldItem: CategoryWidgetAttribute,
        newItem: CategoryWidgetAttribute
    ): Any? = newItem
}
