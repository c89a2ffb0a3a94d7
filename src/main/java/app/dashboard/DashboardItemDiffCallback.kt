/*
 * Matches dashboard items by id and has a row rebound only when the old and new items differ.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.DashboardItem

class DashboardItemDiffCallback : DiffUtil.ItemCallback<DashboardItem>() {

    override fun areItemsTheSame(oldItem: DashboardItem, newItem: DashboardItem) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DashboardItem, newItem: DashboardItem) =
        oldItem == newItem

}
