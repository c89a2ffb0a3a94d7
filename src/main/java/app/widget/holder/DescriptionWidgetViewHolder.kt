/*
 * Binds a plain description widget by putting its description text into a single text view, with
 * no HTML loading or click handling.
 */
package app.widget.holder

import android.view.View
import app.ui.binding.DescriptionWidgetBinding
import app.ui.feed.DescriptionViewHolder
import com.evrinex.core.widget.model.Widget

class DescriptionWidgetViewHolder(itemView: View) : DescriptionViewHolder(itemView) {
    private val binding = DescriptionWidgetBinding.bind(itemView)


    fun bind(widget: Widget.Description) {
        showDescriptionWidget(widget)
    }



    private fun showDescriptionWidget(item: Widget.Description) {
        binding.description.text = item.description
    }
}
