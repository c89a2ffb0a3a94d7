package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.LeaderboardData

/**
 * Rows are matched and compared by user id only. Changes to other fields do not trigger a rebind,
 * and two null ids count as equal.
 */
class LeaderboardDiffCallback : DiffUtil.ItemCallback<LeaderboardData>() {
    override fun areItemsTheSame(oldItem: LeaderboardData, newItem: LeaderboardData): Boolean =
        oldItem.user?.id == newItem.user?.id

    override fun areContentsTheSame(oldItem: LeaderboardData, newItem: LeaderboardData): Boolean =
        oldItem.user?.id == newItem.user?.id
}
