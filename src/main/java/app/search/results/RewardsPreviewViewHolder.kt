/*
 * Renders the rewards section of a search results preview: a counted title, a See all link shown
 * only when totalItems is above three, and at most three reward rows with icon and title. bind
 * casts the preview to the rewards variant and rebuilds resultsParent on each call. Row and See
 * all taps go out as ItemClickEvent values through onEvent, tagged with the inherited
 * categoryIndex.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ext.setTint
import app.search.result.ItemClickEvent
import app.ui.binding.SearchResultsBinding
import app.ui.binding.SearchRewardItemBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.evrinex.core.common.utils.loadImage

class RewardsPreviewViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit
) : SearchResultViewHolder(itemView) {

    private val binding = SearchResultsBinding.bind(itemView)

    override fun bind(result: SearchResultPreview) {
        val rewardsPreview = result as SearchResultPreview.SearchResultRewardsPreview
        val title = translationsManager.getTranslationValueByKey(R.string.label_rewards) + " " + pointSeparator + " " + rewardsPreview.totalItems
        val isSeeAllVisible = rewardsPreview.totalItems > 3

        binding.title.text = title
        binding.seeAll.apply {
            text = buildSeeAllLabel(rewardsPreview.totalItems, R.string.label_rewards)
            setTextColor(secondaryColor)
            setOnSafeClick { onSeeAllClicked(it) }
            isVisible = isSeeAllVisible
        }

        binding.ivArrow.isGone = !isSeeAllVisible
        binding.ivArrow.setTint(secondaryColor)
        renderRewards(rewardsPreview)
    }


    private fun renderRewards(preview: SearchResultPreview.SearchResultRewardsPreview) {
        binding.resultsParent.removeAllViews()

        // Rows past index 2 are skipped; at index 3 the third inflated row exists at
        // resultsParent[2], so its divider is hidden to close the list.
        preview.items.forEachIndexed { index, reward ->
            if (index > 2) {
                // Only three results are shown; hide the divider below the last one.
                val divider: View? = binding.resultsParent[2].findViewById(R.id.divider)
                divider?.isGone = true
                return@forEachIndexed
            }

            val rewardItem = SearchRewardItemBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.resultsParent,
                false
            )

            // The icon is requested at the width and height declared in the row layout's params.
            loadImage(
                reward.icon,
                rewardItem.ivIcon,
                rewardItem.ivIcon.layoutParams.width,
                rewardItem.ivIcon.layoutParams.height
            )
            rewardItem.tvReward.text = reward.title
            // When three or fewer items arrive, the last row's divider is hidden here instead of
            // in the branch above.
            rewardItem.divider.isGone = index == preview.items.size - 1

            rewardItem.root.setOnClickListener { onRewardClicked(reward, index) }

            binding.resultsParent.addView(rewardItem.root)
        }
    }

    private fun onRewardClicked(reward: RewardItem, index: Int) {
        // Rewards without a uuid produce no event, so tapping them does nothing.
        reward.uuid?.let {
            onEvent(ItemClickEvent.RewardClick(categoryIndex, index, it))
        }
    }

    private fun onSeeAllClicked(view: View) {
        onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }

}
