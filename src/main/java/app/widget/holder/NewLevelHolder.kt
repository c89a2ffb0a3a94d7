/*
 * Binds a levels widget: a title, an all-levels link and a single-row grid of levels with one
 * column per level. Clicks don't navigate here. The link and each level emit a WidgetDetailsClick
 * through onEvent, for the grouped levels screen or for one level's details, with the profile in
 * the arguments. The adapter and the divider decoration are created once per holder and reused on
 * every bind.
 */
package app.widget.holder

import android.content.res.ColorStateList
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.dashboard.LevelListAdapter
import app.dashboard.state.LevelListItem
import app.dashboard.state.ScreenEvent
import app.todo.decoration.GridDividerDecoration
import app.ui.binding.NewLevelBinding
import app.ui.feed.DescriptionViewHolder
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget

class NewLevelHolder(
    itemView: View,
    private val onEvent: (ScreenEvent) -> Unit,
    private val profile: Profile?
) : DescriptionViewHolder(itemView) {

    private val binding = NewLevelBinding.bind(itemView)
    private val levelsAdapter = LevelListAdapter()
    private val levelDecoration = GridDividerDecoration(itemView.context, 0)

    fun bindWidget(widget: Widget.NewLevelWidget) {
        binding.titleText.text = widget.title

        binding.tvSeeAll.setTranslated(R.string.button_all_levels, -1)
        binding.tvSeeAll.setTextColor(ColorStateList.valueOf(colorSecondary))

        setupLevels(widget)

        binding.tvSeeAll.setOnSafeClick { onSeeAllClick(widget, it) }
    }

    private fun onSeeAllClick(widget: Widget.NewLevelWidget, view: View) {
        openLevelsGrouped(widget)
    }

    /**
     * Passes the whole widget and the profile, which may be null, in the arguments.
     */
    private fun openLevelsGrouped(widget: Widget.NewLevelWidget) {
        val bundle = bundleOf("widget_extra" to widget, "profile_extra" to profile)
        onEvent(
            ScreenEvent.WidgetDetailsClick(
                R.id.action_open_fragmentLevelsGrouped,
                widget,
                bundle
            )
        )
    }

    /**
     * Passes the clicked level and the profile; the widget goes only into the event, not into the
     * bundle.
     */
    private fun openLevelDetails(widget: Widget.NewLevelWidget, level: LevelItem) {
        val bundle = bundleOf("level_extra" to level, "profile_extra" to profile)
        onEvent(
            ScreenEvent.WidgetDetailsClick(
                R.id.action_open_fragmentLevelDetails,
                widget,
                bundle
            )
        )
    }

    private fun setupLevels(widget: Widget.NewLevelWidget) = with(binding.levelsList) {
        val levelsItems = widget.data.levels

        levelDecoration.setColor(colorSecondary100)
        // Removing before adding keeps a single copy of the shared decoration when the holder is
        // rebound, and the colour set just above applies to it.
        if (itemDecorationCount > 0) {
            removeItemDecoration(levelDecoration)
        }
        addItemDecoration(levelDecoration)
        // The listener is replaced on each bind, so level clicks report the widget currently
        // bound.
        levelsAdapter.setListener { onLevelClick(widget, it) }
        // The list's layout manager must already be a GridLayoutManager or the cast below throws.
        // Its span count equals the number of levels, so all levels fit in one row: 4 levels give
        // 4 columns. An empty list still gets 1, because GridLayoutManager rejects counts below 1.
        adapter = levelsAdapter
        (layoutManager as GridLayoutManager).spanCount = levelsItems.size.coerceAtLeast(1)
        levelsAdapter.submitList(levelsItems.map { LevelListItem.Level(it, true) })
    }

    private fun onLevelClick(widget: Widget.NewLevelWidget, level: LevelItem) {
        openLevelDetails(widget, level)
    }
}
