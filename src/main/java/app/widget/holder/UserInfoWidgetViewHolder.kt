/*
 * Binds a user-info widget: up to four attributes in a grid, plus a "see all" button that asks for
 * navigation to the full attribute list. The one-time setup runs in init: the list adapter, no
 * item animator, grid spacing and button styling. That leaves bindWidget to refresh only the
 * title, the click target and the data. Both attribute clicks and the see-all click are sent out
 * as ScreenEvent values through onEvent.
 */
package app.widget.holder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.attributes.AttributeListType
import app.attributes.AttributesAdapter
import app.dashboard.state.ScreenEvent
import app.ui.binding.UserInfoWidgetBinding
import app.ui.decoration.GridSpacingDecoration
import app.ui.feed.DescriptionViewHolder
import app.util.dpToPx
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import androidx.core.os.bundleOf

internal class UserInfoWidgetViewHolder(
    itemView: View,
    private val profile: Profile?,
    private val onEvent: (ScreenEvent) -> Unit,
) : DescriptionViewHolder(itemView) {

    private val binding: UserInfoWidgetBinding = UserInfoWidgetBinding.bind(itemView)
    private val adapter by lazy { AttributesAdapter(type = AttributeListType.GRID) { onEvent(ScreenEvent.AttributeClick(it)) } }

    init {
        binding.rvAttributes.let { list ->
            list.adapter = adapter
            // With no item animator, resubmitted lists update without change animations.
            list.itemAnimator = null
            if (list.itemDecorationCount == 0) {
                // The layout must already supply a GridLayoutManager, or this cast throws. Reading
                // the span count makes the spacing decoration match the grid's column count.
                val columns = (list.layoutManager as GridLayoutManager).spanCount
                list.addItemDecoration(GridSpacingDecoration(columns, 16.dpToPx(), false))
            }
        }
        binding.seeAllButton.let { button ->
            button.setTextColor(colorSecondary)
            button.setTranslated(R.string.button_see_all, -1)
        }
    }

    fun bindWidget(widget: Widget.UserInfoWidget) {
        binding.title.text = widget.title
        // The listener is replaced on every bind so that it always refers to the widget currently
        // bound.
        binding.seeAllButton.setOnSafeClick { onOpenAttributesClick(widget, it) }

        val attributes = widget.data.attributes
        val visible = attributes.isNotEmpty()
        binding.seeAllButton.isVisible = visible
        binding.rvAttributes.isVisible = visible
        // Only the first four are shown. For example, 10 attributes display 4, and 2 attributes
        // display both.
        adapter.submitList(attributes.take(4))
    }

    /**
     * The extras hold only the widget and the profile; there is no arrow-up flag, unlike the
     * communities widget.
     */
    private fun onOpenAttributesClick(widget: Widget.UserInfoWidget, view: View) {
        onEvent(ScreenEvent.WidgetDetailsClick(
            actionId = R.id.action_open_fragmentAttributes,
            widget = widget,
            extras = bundleOf(
                "widget_extra" to widget,
                "profile_extra" to profile
            )
        ))
    }

}
