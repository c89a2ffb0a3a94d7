/*
 * Supplies the comparisons that ListAdapter's DiffUtil uses to find added, removed, moved or
 * changed reward card rows when a new list is submitted.
 */
package app.rewards

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.core.rewards.custom.RewardCardInfo

class RewardCardDiffCallback : DiffUtil.ItemCallback<RewardCardInfo>() {
    override fun areItemsTheSame(oldItem: RewardCardInfo, newItem: RewardCardInfo): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: RewardCardInfo, newItem: RewardCardInfo): Boolean =
        oldItem.rewardUuid == newItem.rewardUuid
}
