/*
 * Shows the title of a condition-list header item in a RecyclerView row through its view binding.
 */
package app.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderTextBinding
import conditions.ConditionListItem

class HeaderTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = HeaderTextBinding.bind(itemView)

    fun bind(item: ConditionListItem.Header) {
        binding.title.text = item.title
    }
}
