/*
 * Shows the title of a ListItem header in a RecyclerView row through the title view binding.
 */
package app.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleBinding
import conditions.ListItem

class SimpleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = TitleBinding.bind(itemView)

    fun bind(headerItem: ListItem.Header) {
        binding.title.text = headerItem.title
    }
}
