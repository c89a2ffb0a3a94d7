/*
 * Shows ranking rows through LeaderboardItemViewHolder. Every row gets the same configuration
 * manager and the same highlight flag given to the adapter. Rows are diffed by rank, and their
 * content is compared as whole entries.
 */
package app.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.widget.holder.LeaderboardItemViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.LeaderboardData
import com.evrinex.data.config.manager.ConfigurationsManager

internal class LeaderboardRankingAdapter(
    private val context: Context,
    private val configurationManager: ConfigurationsManager,
    private val shouldHighlight: Boolean
) : ListAdapter<LeaderboardData, LeaderboardItemViewHolder>(RankingDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardItemViewHolder {
        // The inflater uses the constructor's context rather than the parent's, so the row
        // inherits that context's theme.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.item_ranking_leaderboard, parent, false)
        return LeaderboardItemViewHolder(rootView, configurationManager)
    }

    override fun onBindViewHolder(holder: LeaderboardItemViewHolder, position: Int) =
        holder.bindLeaderboard(getItem(position), shouldHighlight)

    class RankingDiffCallback : DiffUtil.ItemCallback<LeaderboardData>() {
        // Rank serves as identity. A different user moving into the same rank is treated as the
        // same row and rebound, not moved. Duplicate ranks in one list make the matching
        // ambiguous.
        override fun areItemsTheSame(oldItem: LeaderboardData, newItem: LeaderboardData) =
            oldItem.rank == newItem.rank

        // Whole entries are compared, so a changed name or score at the same rank is rebound.
        override fun areContentsTheSame(oldItem: LeaderboardData, newItem: LeaderboardData) =
            oldItem == newItem
    }
}
