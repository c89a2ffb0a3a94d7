/*
 * Diffs rewards by uuid for identity and by full equality for content, so any changed field
 * rebinds the row in place.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.RewardItem

class RewardDiffCallback : DiffUtil.ItemCallback<RewardItem>() {
    override fun areItemsTheSame(oldItem: RewardItem, newItem: RewardItem) =
        oldItem.uuid == newItem.uuid

    override fun areContentsTheSame(oldItem: RewardItem, newItem: RewardItem) = oldItem == newItem
}
