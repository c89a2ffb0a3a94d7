/*
 * Shows an order count with a "see all" link that sends a WidgetDetailsClick event carrying the
 * widget and profile. Styling and fixed labels are applied once in init, and bindOrderHistory sets
 * only the per-widget title, count and click handler.
 */
package app.widget.holder

import android.view.View
import androidx.core.os.bundleOf
import app.dashboard.state.ScreenEvent
import app.ui.binding.OrderHistoryWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.util.DrawableUtils
import app.util.clipToRoundedCorners
import app.util.setOnSafeClick
import app.ext.setTint
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget

class OrderHistoryWidgetViewHolder(
    itemView: View,
    private val profile: Profile?,
    private val onEvent: (ScreenEvent) -> Unit,
) : DescriptionViewHolder(itemView) {

    private val binding = OrderHistoryWidgetBinding.bind(itemView)

    /**
     * The styling does not depend on the widget, so it runs once per holder rather than on every
     * bind.
     */
    init {
        setupViews()
    }

    /**
     * The profile in the extras may be null, and the arrow flag is always true.
     */
    private fun onOrderHistoryClick(widget: Widget.OrderHistoryWidget, it: View) = onEvent(
        ScreenEvent.WidgetDetailsClick(
            actionId = R.id.action_open_fragmentOrderHistory,
            widget = widget,
            extras = bundleOf(
                "widget_extra" to widget,
                "arrow_up_enabled_extra" to true,
                "profile_extra" to profile,
            ),
        ),
    )

    private fun setupViews() = with(binding) {
        b.clipToRoundedCorners(DrawableUtils.cornerRadius(4).toInt())
        b.setBackgroundColor(colorSecondary030)
        b.setTint(colorSecondary)

        e.setTranslated(R.string.company_mel_widget_orders, -1)

        d.setTranslated(R.string.company_mel_widget_within_n_months, 12)

        f.setTextColor(colorSecondary)
        f.setTranslated(R.string.button_see_all, -1)
    }

    fun bindOrderHistory(widget: Widget.OrderHistoryWidget) = with(binding) {
        g.text = widget.title

        // The listener is set again on every bind so it captures the current widget, since holders
        // are reused.
        f.setOnSafeClick { onOrderHistoryClick(widget, it) }
        // Hides "see all" when orderCount is zero or below.
        f.visibility = if (widget.data.orderCount > 0) View.VISIBLE else View.GONE
        c.text = widget.data.orderCount.toString()
    }
}
