/*
 * Lets list diffing match circle widget entries by date and rebind a row when the old and new
 * entries are unequal; with no payload given, changed rows rebind in full.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.CircleWidgetAttributeItem

class CircleWidgetAttributeDiffCallback : DiffUtil.ItemCallback<CircleWidgetAttributeItem>() {
    override fun areItemsTheSame(
        oldItem: CircleWidgetAttributeItem,
        newItem: CircleWidgetAttributeItem
    ): Boolean = oldItem.date == newItem.date

    override fun areContentsTheSame(
        oldItem: CircleWidgetAttributeItem,
        newItem: CircleWidgetAttributeItem
    ): Boolean = oldItem == newItem
}
