/*
 * Tells a list differ how to match reward rows. Card rows are the same item when their reward
 * uuids are equal, and any two loader rows count as the same item. Content equality uses the rows'
 * own equals.
 */
package com.evrinex.evrinex.core.rewards

import androidx.recyclerview.widget.DiffUtil

class RewardsDiffCallback : DiffUtil.ItemCallback<RewardListItem>() {

    override fun areItemsTheSame(oldItem: RewardListItem, newItem: RewardListItem): Boolean {
        return idsMatch(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: RewardListItem, newItem: RewardListItem): Boolean {
        return contentsMatch(oldItem, newItem)
    }

    fun contentsMatch(oldItem: RewardListItem, newItem: RewardListItem): Boolean {
        return oldItem == newItem
    }

    fun idsMatch(oldItem: RewardListItem, newItem: RewardListItem): Boolean {
        val samePost =
            oldItem is RewardListItem.RewardCardItem &&
                    newItem is RewardListItem.RewardCardItem &&
                    oldItem.cardInfo.rewardItem.uuid == newItem.cardInfo.rewardItem.uuid
        val sameLoader =
            oldItem is RewardListItem.LoaderListItem &&
                    newItem is RewardListItem.LoaderListItem
        // A card never matches a loader, so a row that changes kind is treated as one row removed
        // and another inserted.
        return samePost || sameLoader
    }
}
