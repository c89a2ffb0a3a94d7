/*
 * Binds one reward card row. It puts the card info on the card view and reports clicks on the card
 * to the callback supplied by the adapter, passing the underlying RewardItem. The callback is
 * wired through setOnSafeClick.
 */
package com.evrinex.evrinex.core.rewards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRewardBinding
import app.util.setOnSafeClick
import com.evrinex.core.widget.model.RewardItem

internal class RewardViewHolder(
    itemView: View,
    private val onItemClick: (RewardItem) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemRewardBinding.bind(itemView)

    /**
     * Binds reward data to the item view.
     */
    fun bind(reward: RewardListItem.RewardCardItem) {
        binding.rewardCardView.setGiftCardInfo(reward.cardInfo)
        // The listener is installed again on every bind, so a recycled holder always reports the
        // item it currently shows.
        binding.rewardCardView.setOnSafeClick { onRewardCardClick(reward, it) }
    }

    private fun onRewardCardClick(reward: RewardListItem.RewardCardItem, view: View) {
        onItemClick(reward.cardInfo.rewardItem)
    }
}
