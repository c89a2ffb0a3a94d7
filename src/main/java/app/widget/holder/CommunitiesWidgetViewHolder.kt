/*
 * Binds a communities widget: the title, a "see all" button, a community list and an empty state.
 * The empty state's binding is returned to the caller. Clicks on list items and on the button are
 * not handled here; they are passed on as ScreenEvent values through onEvent. Whether the shown
 * profile belongs to the signed-in user decides two things: which navigation action the button
 * requests, and whether the button stays visible when there are no communities.
 */
package app.widget.holder

import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.CommunitiesWidgetBinding
import app.ui.binding.EmptyCommunitiesBinding
import app.ui.feed.DescriptionViewHolder
import app.util.addDivider
import app.util.dpToPx
import app.util.setOnSafeClick
import app.dashboard.state.ScreenEvent
import com.melaleuca.cn.R
import com.evrinex.core.community.model.CommunityItem
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import community.CommunityListAdapter
import androidx.core.os.bundleOf

internal class CommunitiesWidgetViewHolder(
    itemView: View,
    private val profile: Profile?,
    private val onEvent: (ScreenEvent) -> Unit,
) : DescriptionViewHolder(itemView) {

    private val binding: CommunitiesWidgetBinding = CommunitiesWidgetBinding.bind(itemView)
    /**
     * The adapter is created lazily once and kept for the holder's lifetime, so each rebind only
     * submits a new list to the same instance.
     */
    private val adapter by lazy { CommunityListAdapter { onEvent(ScreenEvent.CommunityEvent(it)) } }

    private fun onOpenCommunitiesClick(widget: Widget.CommunitiesWidget, view: View) {
        // The user's own profile maps to the menu community action and any other profile to the
        // user-communities action. The bundle carries the widget, the profile and an arrow-up flag
        // set to true.
        onEvent(ScreenEvent.WidgetDetailsClick(
            actionId = if (isCurrentUser()) R.id.action_open_fragmentMenuCommunity else R.id.action_open_fragmentUserCommunities,
            widget = widget,
            extras = bundleOf(
                "widget_extra" to widget,
                "arrow_up_enabled_extra" to true,
                "profile_extra" to profile
            )
        ))
    }

    /**
     * Only ids are compared. If the profile is null and no current user is returned, both sides
     * are null, so the result is true and the profile counts as the current user.
     */
    private fun isCurrentUser(): Boolean = profile?.id == currentProfileManager.getCurrentUser()?.id

    fun bindWidget(widget: Widget.CommunitiesWidget): EmptyCommunitiesBinding {
        binding.title.text = widget.title

        binding.seeAllButton.apply {
            setTextColor(colorSecondary)
            setTranslated(R.string.button_see_all, -1)
            setOnSafeClick { onOpenCommunitiesClick(widget, it) }
        }

        val isCurrentUser = isCurrentUser()
        val communities = widget.data.communities
        // On the user's own profile the button stays visible even without communities
        binding.seeAllButton.isVisible = isCurrentUser || communities.isNotEmpty()

        // Each community is wrapped in a CommunityItem before it reaches the adapter.
        val mapped = communities.map { CommunityItem(it) }
        adapter.submitList(mapped)

        binding.communitiesRecycler.let { rv ->
            rv.isVisible = communities.isNotEmpty()
            rv.adapter = adapter
            // This guard stops repeated binds of a reused holder from stacking another divider
            // each time. The same 16 dp value is used for both spacing arguments.
            if (rv.itemDecorationCount == 0) {
                val spacing = 16.dpToPx()
                rv.addDivider(spacing, spacing)
            }
        }

        // The empty state is visible exactly when the recycler is hidden, so only one of the two
        // ever shows.
        return binding.emptyState.also {
            it.root.isVisible = communities.isEmpty()
            it.title.setTranslated(R.string.label_no_communities, -1)
            it.message.setTranslated(R.string.message_appear_your_communities, -1)
        }
    }

}
