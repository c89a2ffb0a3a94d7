/*
 * Binds one attribute-leaders widget into a feed row. It shows the title, an optional description
 * rendered through the inherited loadDescription, and a leaderboard list. bindWidget builds the
 * list's adapter and layout manager and submits the widget's leaderboard rows. The view-all button
 * opens LeaderboardDetailsScreen for the widget's leaderboard.
 */
package app.widget.holder

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.AttributeLeadersWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.dashboard.LeaderboardAdapter
import com.evrinex.core.widget.model.Widget
import com.evrinex.core.widget.model.WidgetData
import com.evrinex.evrinex.core.leaderboards.view.LeaderboardDetailsScreen

internal class AttributeLeadersWidgetViewHolder(
    itemView: View,
    private val activity: FragmentActivity,
    private val fullscreenContainer: ViewGroup
) : DescriptionViewHolder(itemView) {

    private val binding: AttributeLeadersWidgetBinding = AttributeLeadersWidgetBinding.bind(itemView)

    private fun onLeaderboardClick(leaderboardWidgetData: WidgetData.AttributeLeadersWidgetData, view: View) {
        val leaderboardId = leaderboardWidgetData.leaderboardId
        val intent = Intent(itemView.context, LeaderboardDetailsScreen::class.java)
        // The id goes into the intent as a String extra, not as a number, under the key
        // "leaderboard_id_extra".
        intent.putExtra("leaderboard_id_extra", leaderboardId.toString())
        itemView.context.startActivity(intent)
    }

    fun bindWidget(widget: Widget.AttributeLeadersWidget) {
        val data = widget.data
        // A non-blank descriptionHtml wins. For example, a descriptionHtml of "  " becomes null
        // through ifBlank, so the plain description is used instead.
        val description = widget.descriptionHtml?.ifBlank { null } ?: widget.description
        binding.title.text = widget.title
        // When neither description is present, the description views are hidden.
        if (description != null) {
            loadDescription(
                descriptionWebView = binding.descriptionWebView,
                descriptionProgress = binding.descriptionProgress,
                description = description,
                activity = activity,
                fullscreenContainer = fullscreenContainer
            )
        } else {
            binding.descriptionWebView.visibility = View.GONE
            binding.descriptionProgress.visibility = View.GONE
        }

        // A new adapter is created on every bind, so a recycled holder never keeps rows from the
        // widget it showed before.
        val adapter = LeaderboardAdapter(clickable = false)
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        // With nested scrolling off, the inner list does not take scroll gestures away from the
        // enclosing feed.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = adapter

        adapter.submitList(data.leaderboardData)
        binding.viewAllButton.setOnClickListener { onLeaderboardClick(data, it) }
    }

}
