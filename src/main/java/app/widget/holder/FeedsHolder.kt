/*
 * Binds a feeds widget: a title, a see-all button, the list of feeds, and an empty state shown in
 * place of the list and the button when there are no feeds. bindWidget returns the empty-state
 * binding to its caller. The see-all button reports a navigation event through onEvent instead of
 * navigating itself.
 */
package app.widget.holder

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.dashboard.state.ScreenEvent
import app.ui.binding.FeedsBinding
import app.ui.binding.FeedsEmptyBinding
import app.ui.feed.DescriptionViewHolder
import app.util.DrawableUtils
import app.util.addDivider
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import feed2.FeedAdapter

class FeedsHolder(
    itemView: View,
    private val fragmentManager: FragmentManager,
    private val profile: Profile?,
    private val onEvent: (ScreenEvent) -> Unit
) : DescriptionViewHolder(itemView) {
    private val binding = FeedsBinding.bind(itemView)
    /**
     * Created on first bind with fragmentManager and userDataManager, then reused for every later
     * bind of this holder.
     */
    private val feedsAdapter by lazy { createFeedsAdapter() }

    fun bindWidget(widget: Widget.FeedsWidget): FeedsEmptyBinding {
        binding.titleText.text = widget.title
        binding.seeAllButton.apply {
            setTextColor(colorSecondary)
            setTranslated(R.string.button_see_all, -1)
            setOnSafeClick { onSeeAllClick(widget, it) }
            visibility = if (widget.data.feeds.isEmpty()) View.GONE else View.VISIBLE
        }
        feedsAdapter.submitList(widget.data.feeds)
        binding.feedsList.run {
            visibility = if (widget.data.feeds.isEmpty()) View.GONE else View.VISIBLE
            adapter = feedsAdapter
            // The divider is added only when the list has no decorations yet, so rebinding doesn't
            // stack dividers; it starts 64 dp in.
            if (itemDecorationCount == 0) {
                addDivider(startPadding = DrawableUtils.dpToPx(64))
            }
        }
        binding.emptyState.root.visibility = if (widget.data.feeds.isEmpty()) View.VISIBLE else View.GONE
        binding.emptyState.emptyTitle.setTranslated(R.string.label_no_activity, -1)
        binding.emptyState.emptyMessage.setTranslated(R.string.message_here_will_appear_all_the_activities_that_user_did_previously, -1)
        return binding.emptyState
    }

    private fun onSeeAllClick(widget: Widget.FeedsWidget, view: View) {
        // The bundle carries an up-arrow flag and the profile, which may be null, while the widget
        // itself travels in the event.
        val args = bundleOf("arrow_up_enabled_extra" to true, "profile_extra" to profile)
        onEvent(ScreenEvent.WidgetDetailsClick(R.id.action_open_fragmentMenuFeed, widget, args))
    }

    private fun createFeedsAdapter(): FeedAdapter {
        return FeedAdapter(fragmentManager, userDataManager)
    }
}
