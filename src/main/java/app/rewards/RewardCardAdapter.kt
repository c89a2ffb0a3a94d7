/*
 * Shows reward cards in a RecyclerView through ListAdapter, so callers submit whole lists and
 * RewardCardDiffCallback works out which rows change. Each row is a RewardCardView built in code.
 * Tapping a card passes its RewardItem to onItemClick.
 */
package app.rewards

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.rewards.custom.RewardCardInfo
import com.evrinex.evrinex.core.rewards.custom.RewardCardView
import com.evrinex.core.widget.model.RewardItem

class RewardCardAdapter(private val onItemClick: (reward: RewardItem) -> Unit) : ListAdapter<RewardCardInfo, RewardCardAdapter.RewardCardViewHolder>(RewardCardDiffCallback()) {
    override fun onBindViewHolder(holder: RewardCardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardCardViewHolder {
        // Built without a layout file: full width, height wrapping its content, no elevation and
        // corners at the radius_8 dimension.
        val rewardCardView = RewardCardView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            cardElevation = 0f
            radius = parent.context.resources.getDimension(R.dimen.radius_8)
        }
        return RewardCardViewHolder(rewardCardView, onItemClick)
    }

    inner class RewardCardViewHolder(
        private val rewardView: RewardCardView,
        private val onItemClick: (reward: RewardItem) -> Unit
    ) : RecyclerView.ViewHolder(rewardView) {
        fun bind(reward: RewardCardInfo) {
            rewardView.setGiftCardInfo(reward)
            // The listener is replaced on every bind, so a recycled card reports the item it now
            // shows rather than an earlier one.
            rewardView.setOnSafeClick {
                onItemClick(reward.rewardItem)
            }
        }
    }
}
