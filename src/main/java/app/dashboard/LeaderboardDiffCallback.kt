package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.LeaderboardData

/**
 * Rows are matched by user id and compared by content, so changes to other fields trigger a rebind.
 * Two null ids count as the same row.
 */
class LeaderboardDiffCallback : DiffUtil.ItemCallback<LeaderboardData>() {
    override fun areItemsTheSame(oldItem: LeaderboardData, newItem: LeaderboardData): Boolean =
        oldItem.user?.id == newItem.user?.id

    override fun areContentsTheSame(oldItem: LeaderboardData, newItem: LeaderboardData): Boolean =
        oldItem == newItem
}
