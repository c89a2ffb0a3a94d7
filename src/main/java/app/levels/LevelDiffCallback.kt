/*
 * Tells the list differ that two level items are the same row when their ids match, and unchanged
 * only when the whole items are equal.
 */
package app.levels

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.newlevel.model.LevelItem

internal class LevelDiffCallback : DiffUtil.ItemCallback<LevelItem>() {

    override fun areItemsTheSame(oldItem: LevelItem, newItem: LevelItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LevelItem, newItem: LevelItem): Boolean =
        oldItem == newItem
}
