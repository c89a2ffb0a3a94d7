/*
 * Renders a dashboard widget: a title, a "see all" button and a list of items, or an empty-state
 * panel when there are no items. The button and a tap on any item raise the same
 * WidgetDetailsClick event through onEvent. Both send a bundle with the widget and the profile.
 * The button sends every item, while a tap sends only what the adapter hands its click lambda.
 * Each bind stores the widget in a field, because the adapter's lambda is created only once.
 */
package app.widget.holder

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.dashboard.DashboardAdapter
import app.dashboard.state.ScreenEvent
import app.ui.binding.DashboardWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget

class DashboardWidgetViewHolder(
    itemView: View,
    private val onEvent: (ScreenEvent) -> Unit,
    private val profile: Profile?,
    ) :
    DescriptionViewHolder(itemView) {
    private val binding = DashboardWidgetBinding.bind(itemView)

    private val itemsAdapter by lazy { createItemsAdapter() }

    /**
     * Null until the first bind; the item click lambda reads it when the click happens, so it
     * reports the widget from the latest bind.
     */
    private var widget: Widget.DashboardWidget? = null

    fun bind(widget: Widget.DashboardWidget) {
        showDashboardWidget(widget)
    }

    private fun showDashboardWidget(widget: Widget.DashboardWidget) {
        this.widget = widget
        val title = widget.title
        val dashboardItems = widget.data.dashboardItems
        binding.title.text = title
        binding.seeAllButton.apply {
            setTranslated(R.string.button_see_all, -1)

            setTextColor(colorSecondary)

            setOnSafeClick {
                // toList hands the bundle a separate list of all items, not the widget's own
                // collection.
                onEvent(ScreenEvent.WidgetDetailsClick(R.id.action_open_fragmentDashboard, widget, bundleOf(
                        "widget_extra" to widget,
                        "dashboard_item_extra" to dashboardItems.toList(),
                        "profile_extra" to profile,
                    )
                    ))
            }
            // With no items, the button is hidden, so the all-items event can only fire when the
            // list has something to show.
            isVisible = dashboardItems.isNotEmpty()
        }
        // Reattaches the single lazily built adapter on every bind; the first call here is what
        // creates it.
        binding.rvDashboardItems.adapter = itemsAdapter
        itemsAdapter.submitList(dashboardItems)

        updateEmptyState(dashboardItems.isEmpty())
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        binding.emptyStateTitle.setTranslated(R.string.label_no_data, -1)
        binding.emptyStateMessage.setTranslated(R.string.message_please_check_back_later, -1)
        // An empty list hides the card and the list and shows the empty-state container; a
        // non-empty list does the opposite.
        binding.card.isVisible = isEmpty.not()
        binding.emptyStateContainer.isVisible = isEmpty
        binding.rvDashboardItems.isVisible = !isEmpty
    }

    private fun createItemsAdapter(): DashboardAdapter =
        DashboardAdapter {
            // Here the value passed to the lambda goes under "dashboard_item_extra", in place of
            // the full list the button sends.
            onEvent(ScreenEvent.WidgetDetailsClick(R.id.action_open_fragmentDashboard, widget, bundleOf(
            "widget_extra" to widget,
            "dashboard_item_extra" to it,
            "profile_extra" to profile,
        )))}

}
