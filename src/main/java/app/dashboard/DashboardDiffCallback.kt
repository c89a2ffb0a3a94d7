/*
 * Diffs user-selection rows. Two User entries are the same row when their userIds match, and any
 * two NoUserSelected entries are the same row. Mixed kinds never match, and contents compare by
 * equality.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import app.dashboard.state.UserSelection

internal class DashboardDiffCallback : DiffUtil.ItemCallback<UserSelection>() {

    override fun areItemsTheSame(oldItem: UserSelection, newItem: UserSelection): Boolean {
        return when {
            oldItem is UserSelection.User && newItem is UserSelection.User -> oldItem.dashboardUser.userId == newItem.dashboardUser.userId
            oldItem is UserSelection.NoUserSelected && newItem is UserSelection.NoUserSelected -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: UserSelection, newItem: UserSelection): Boolean {
        return oldItem == newItem
    }

}
