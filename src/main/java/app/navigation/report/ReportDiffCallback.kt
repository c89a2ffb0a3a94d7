/*
 * Compares custom reports for a RecyclerView list adapter, so DiffUtil can work out minimal row
 * updates whenever a new report list is submitted.
 */
package app.navigation.report

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.navigation.model.NavigationItem.CustomReport

class ReportDiffCallback : DiffUtil.ItemCallback<CustomReport>() {

    override fun areItemsTheSame(
        oldItem: CustomReport,
        newItem: CustomReport
    ) = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: CustomReport,
        newItem: CustomReport
    ) = oldItem.uuid == newItem.uuid
}
