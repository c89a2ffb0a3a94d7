/*
 * Diffs reward items: uuid equality marks the same row, and whole-item equality decides whether a
 * matched row must be rebound.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.RewardItem

class RewardDiffCallback2 : DiffUtil.ItemCallback<RewardItem>() {

    override fun areItemsTheSame(
        oldItem: RewardItem,
        newItem: RewardItem
    ): Boolean {
        return oldItem.uuid == newItem.uuid
    }

    override fun areContentsTheSame(
        oldItem: RewardItem,
        newItem: RewardItem
    ): Boolean {
        return oldItem == newItem
    }
}
