/*
 * Binds one leaderboard card in a RecyclerView: title, label, optional community title, first data
 * attribute and a nested vertical list of ranks. bind unwraps the item and calls bindLeaderboard,
 * which switches between the rank list and an empty state. It then calls bindRanks, which builds a
 * fresh LeaderboardAdapter and submits rank items, possibly adding the current user's rank.
 * Tapping the card opens LeaderboardDetailsScreen with the leaderboard as an intent extra.
 */
package app.leaderboard

import leaderboard.adapters.LeaderboardAdapter
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.RankExtra
import com.evrinex.evrinex.core.leaderboards.view.LeaderboardDetailsScreen
import config.ColorScheme
import app.ui.binding.ItemLeaderboardBinding
import app.leaderboard.ranks.LeaderItem
import app.leaderboard.ranks.buildRankItems

class LeaderboardViewHolder(
  itemView: View,
  private val labelName: String,
  private val colorScheme: ColorScheme,
  private val onProfileClick: (Any) -> Unit
) : RecyclerView.ViewHolder(itemView) {
  private val binding = ItemLeaderboardBinding.bind(itemView)

  fun bind(leaderboardItem: LeaderItem) {
    // Only LeaderItem.LeaderboardData is accepted; any other subtype throws ClassCastException
    // here.
    val leaderboard = (leaderboardItem as LeaderItem.LeaderboardData).leaderboard
    val dataAttributes = leaderboard.dataAttributes
    val empty = dataAttributes.isNullOrEmpty()
    bindLeaderboard(binding, leaderboard)
    // A null or empty attribute list shows an empty string, so first() is only reached on a
    // non-empty list.
    val value = if (empty) "" else dataAttributes?.first()
    binding.dataAttribute.setText(value)
  }

  fun bindLeaderboard(binding: ItemLeaderboardBinding, leaderboard: Leaderboard) {
    with(binding) {
      leaderboardTitle.setText(leaderboard.title)
      label.setText(labelName)
      communityTitle.run {
        if (!leaderboard.communityTitle.isNullOrBlank()) {
          visibility = View.VISIBLE
          setText(leaderboard.communityTitle)
        } else {
          visibility = View.GONE
        }
      }
      with(contentContainer) {
        visibility = when (leaderboard.topRanks.isNullOrEmpty()) {
          true -> View.GONE
          false -> View.VISIBLE
        }
      }
      // Both containers use the same null-or-empty test with opposite results, so exactly one of
      // them is visible.
      emptyStateContainer.visibility = when (leaderboard.topRanks.isNullOrEmpty()) {
        true -> View.VISIBLE
        false -> View.GONE
      }
      emptyStateTitle.setTranslated(R.string.feed_list_no_feed_title, -1)
      emptyStateMessage.setTranslated(R.string.feed_list_no_feed_message, -1)

      bindRanks(binding, leaderboard)

      // The listener is replaced on every bind, so a recycled view opens the leaderboard it
      // currently shows.
      leaderboardCard.setOnClickListener { openLeaderboardDetails(leaderboard, it) }
    }
  }

  private fun bindRanks(binding: ItemLeaderboardBinding, leaderboard: Leaderboard) {
    val currentUserRank = leaderboard.currentUserRank
    // The list is copied so that appending the user's rank leaves leaderboard.topRanks unchanged.
    val list = leaderboard.topRanks?.toMutableList()
    val rankExtra = RankExtra(
      leaderboardId = leaderboard.id,
      leaderboardType = leaderboard.leaderboardType,
      currentUserRank = currentUserRank
    )
    val adapter = LeaderboardAdapter(rankExtra, colorScheme, onProfileClick, highlightSelf = false)
    binding.ranksList.apply {
      layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
      this.adapter = adapter
    }
    if (list != null) {
      // The current user's rank is appended when it falls outside the shown top ranks
      if (currentUserRank != null && list.isNotEmpty()) {
        val rank = currentUserRank.rank
        val firstVisibleRank = list.first().rank
        val lastVisibleRank = list.last().rank
        // With ranks 1 to 5 shown, a user rank of 8 is appended, while a rank of 2 is not; a rank
        // of 3 or lower is never appended, even outside the shown range.
        if (firstVisibleRank > rank || rank > lastVisibleRank) {
          if (rank > 3L) list.add(currentUserRank)
        }
      }

      // When topRanks is null, nothing is submitted and the new adapter stays empty.
      adapter.submitList(list.buildRankItems(leaderboard.leaderboardType, false))
    }
  }

  private fun openLeaderboardDetails(leaderboard: Leaderboard, view: View) {
    val detailsIntent = Intent(itemView.context, LeaderboardDetailsScreen::class.java)
    detailsIntent.putExtra("leaderboard_extra", leaderboard)
    // NEW_TASK lets startActivity work even when itemView.context is not an Activity.
    detailsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    itemView.context.startActivity(detailsIntent)
  }
}
