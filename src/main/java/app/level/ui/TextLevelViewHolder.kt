/*
 * Shows a group header row in the level list by writing the header's title into one text view.
 */
package app.level.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.state.LevelListItem
import app.ui.binding.ItemLevelGroupHeaderBinding

class TextLevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemLevelGroupHeaderBinding.bind(itemView)

    fun bind(item: LevelListItem.Header) {
        binding.textView.setText(item.title)
    }

}
