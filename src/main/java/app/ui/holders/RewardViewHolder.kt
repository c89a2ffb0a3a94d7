/*
 * Binds a reward search row with its icon and title. A tap hands the reward to onRewardClicked,
 * which sends a RewardClick with the reward's uuid and the absolute adapter position.
 */
package app.ui.holders

import android.view.View
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.evrinex.core.common.utils.loadImage
import app.ui.binding.SearchRewardItemBinding
import app.search.result.ItemClickEvent

class RewardViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit
) : BaseKoinViewHolder(itemView) {
    private val binding = SearchRewardItemBinding.bind(itemView)
    fun bind(reward: RewardItem) {
        with(binding) {
            loadImage(
                reward.icon,
                ivIcon,
                ivIcon.layoutParams.width,
                ivIcon.layoutParams.height
            )

            tvReward.text = reward.title

            root.setOnClickListener {
                onRewardClicked(reward)
            }
        }
    }

    private fun onRewardClicked(item: RewardItem) {
        // Rewards without a uuid are still shown, but tapping them sends no event.
        item.uuid?.let {
            onEvent(
                ItemClickEvent.RewardClick(
                    itemIndex = absoluteAdapterPosition,
                    uuid = it
                )
            )
        }
    }
}
