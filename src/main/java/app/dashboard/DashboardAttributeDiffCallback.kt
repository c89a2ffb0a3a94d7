/*
 * Treats two dashboard attributes as the same row when their ids match, and as unchanged only when
 * the whole objects are equal.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.dashboard.model.DashboardAttribute

class DashboardAttributeDiffCallback : DiffUtil.ItemCallback<DashboardAttribute>() {

    override fun areItemsTheSame(oldItem: DashboardAttribute, newItem: DashboardAttribute) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DashboardAttribute, newItem: DashboardAttribute) =
        oldItem == newItem

}
