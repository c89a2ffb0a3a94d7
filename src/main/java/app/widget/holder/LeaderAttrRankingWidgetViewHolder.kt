/*
 * Binds a leader ranking widget: a vertical list of leaderboard rows with highlighting on, a title
 * and a description web view. Unlike the attribute-leaders holder, it always calls
 * loadDescription, passes no progress view, and hands over a description that may be null.
 */
package app.widget.holder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.LeaderboardRankingAdapter
import app.ui.binding.LeaderAttrRankingWidgetBinding
import app.ui.feed.DescriptionViewHolder
import com.evrinex.core.widget.model.Widget

internal class LeaderAttrRankingWidgetViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
) : DescriptionViewHolder(itemView) {

    private val binding: LeaderAttrRankingWidgetBinding = LeaderAttrRankingWidgetBinding.bind(itemView)

    fun bindWidget(widget: Widget.LeaderAttrRankingWidget) {
        val data = widget.data
        // A blank or null descriptionHtml falls back to the plain description.
        val description = widget.descriptionHtml?.ifBlank { null } ?: widget.description
        // A fresh adapter and layout manager are made on each bind, so rows from a previously
        // bound widget are not carried over.
        val adapter = LeaderboardRankingAdapter(itemView.context, configurationsManager, shouldHighlight = true)

        binding.leadersRecycler.apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
        adapter.submitList(data.leaderboardData)

        binding.title.text = widget.title
        loadDescription(
            descriptionWebView = binding.descriptionWebView,
            description = description,
            activity = activity,
            fullscreenContainer = fullscreenContainer
        )
    }

}
