/*
 * Binds a rewards widget: a title, a "see details" link and a grid of reward items. The link and
 * every item click send the same ScreenEvent through onEvent. That event carries a navigation
 * action id, the widget, and a bundle holding the widget and the nullable profile under
 * "widget_extra" and "profile_extra". The reward adapter is created once per holder and reused on
 * each bind.
 */
package app.widget.holder

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.dashboard.RewardAdapter
import app.dashboard.state.ScreenEvent
import app.ui.binding.RewardsWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget

class RewardsViewHolder(
    itemView: View,
    fullscreenContainer: ViewGroup,
    activity: FragmentActivity,
    private val onEvent: (ScreenEvent) -> Unit,
    private val profile: Profile?
) : DescriptionViewHolder(itemView) {

    private val binding = RewardsWidgetBinding.bind(itemView)

    private val rewardsAdapter = RewardAdapter(activity, fullscreenContainer, true)

    fun bindRewards(item: Widget.RewardsWidget) {
        bindHeader(item)
        binding.tvSeeAll.setOnSafeClick { onSeeAllClicked(item, it) }
    }

    private fun onSeeAllClicked(item: Widget.RewardsWidget, view: View) {
        dispatchOpenRewards(item)
    }

    private fun dispatchOpenRewards(item: Widget.RewardsWidget) {
        onEvent(
            ScreenEvent.WidgetDetailsClick(
                R.id.action_open_fragmentRewards,
                item,
                bundleOf("widget_extra" to item, "profile_extra" to profile)
            )
        )
    }

    private fun bindHeader(item: Widget.RewardsWidget) {
        binding.title.text = item.title
        binding.tvSeeAll.setTranslated(R.string.button_see_details, -1)
        binding.tvSeeAll.setTextColor(ColorStateList.valueOf(colorSecondary))
        bindItems(item)
    }

    private fun bindItems(item: Widget.RewardsWidget) {
        with(binding.itemsList) {
            val items = item.data.items
            rewardsAdapter.setClickListener {
                onItemClicked(item)
            }
            // After the adapter is attached, the span count is set to one column per item, so all
            // rewards sit in a single row; for example, 3 items give 3 columns. An empty list
            // still gets 1, because GridLayoutManager rejects a span count below 1.
            adapter = rewardsAdapter
            (layoutManager as GridLayoutManager).spanCount = items.size.coerceAtLeast(1)
            rewardsAdapter.submitList(items)
        }
    }

    private fun onItemClicked(item: Widget.RewardsWidget) {
        dispatchOpenRewards(item)
    }
}
