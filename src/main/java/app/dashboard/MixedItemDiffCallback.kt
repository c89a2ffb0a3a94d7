/*
 * Diffs a list that mixes a header with level rows: headers against headers, levels by
 * levelItem.id, and contents by full equality.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import app.dashboard.state.LevelListItem

class MixedItemDiffCallback : DiffUtil.ItemCallback<LevelListItem>() {
    override fun areItemsTheSame(oldItem: LevelListItem, newItem: LevelListItem): Boolean {
        return when {
            // Any two headers count as the same item, so the diff expects at most one header. A
            // header and a level never match.
            oldItem is LevelListItem.Header && newItem is LevelListItem.Header -> true
            oldItem is LevelListItem.Level && newItem is LevelListItem.Level ->
                oldItem.levelItem.id == newItem.levelItem.id

            else -> false
        }
    }

    override fun areContentsTheSame(
        oldItem: LevelListItem,
        newItem: LevelListItem
    ): Boolean {
        return oldItem == newItem
    }
}
