/*
 * Shows a badge widget in a feed list: a title, an earned-of-total count, an optional HTML
 * description, a grid of badges, and a button that opens the full badge list for this holder's
 * profile. The grid's layout manager and adapter are attached once, when the holder is created.
 * After that, each bind only refreshes the text and submits a new badge list to that same adapter.
 */
package app.widget.holder

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.dashboard.BadgeAdapter
import app.ui.binding.AchievementsBinding
import app.ui.feed.DescriptionViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import com.evrinex.evrinex.bundleBadge.view.ui.BadgeListScreen

class BadgeWidgetViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
    private val profile: Profile?,
) : DescriptionViewHolder(itemView) {
    private val binding = AchievementsBinding.bind(itemView)

    /**
     * Read from resources once per holder, on first use in a bind.
     */
    private val pointSeparator by lazy { itemView.loadPointSeparator() }

    /**
     * Lazy, but the init block touches it at once, so the adapter is really created with the
     * holder and its profile check is fixed from then on.
     */
    private val adapter by lazy { createAdapter() }

    init {
        // The resource integer sets how many badge columns the grid has.
        val spanCount = itemView.context.resources.getInteger(R.integer.widget_grid_row_item_count)
        binding.achievementsGrid.layoutManager = GridLayoutManager(itemView.context, spanCount)
        binding.achievementsGrid.adapter = adapter
    }

    fun bind(widget: Widget.BadgeWidget) {
        showBadgeWidget(widget)
    }

    private fun showBadgeWidget(item: Widget.BadgeWidget) {
        // A null badge list returns before any view is touched, so a recycled holder keeps the
        // title, count and badges of its previous bind.
        val badges = item.data.badges ?: return
        // With userBadgeCount 3 and badgesCount 10, this gives the separator, a space, then
        // "3/10".
        val index = "$pointSeparator ${item.data.userBadgeCount}/${item.data.badgesCount}"
        binding.achievementsTitle.text = item.title
        binding.achievementsCount.text = index

        // Setup item description
        item.descriptionHtml?.let { html ->
            loadDataToWebView(
                binding.descriptionWebView,
                binding.descriptionContainer,
                html,
                activity,
                fullscreenContainer,
            )
        }

        // Update badge items
        adapter.submitList(badges)
        // The listener is set again on every bind; the profile it sends is the one fixed at
        // construction.
        binding.achievementsNavigation.setOnClickListener {
            itemView.context.startActivity(
                Intent(itemView.context, BadgeListScreen::class.java).apply {
                    // NEW_TASK lets startActivity succeed even when the item view's context is not
                    // an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("profile_extra", profile)
                },
            )
        }
    }

    private fun createAdapter(): BadgeAdapter {
        // Kotlin's null == null is true, so with no profile and no current user the adapter treats
        // the profile as the current one.
        val isCurrentProfile = profile?.id == userDataManager.currentUser?.id
        return BadgeAdapter(isCurrentProfile, profile?.id, activity.supportFragmentManager)
    }

    private fun View.loadPointSeparator() = context.getString(R.string.point_separator)
}
