/*
 * Draws one StatusListItem onto a chip view. A StatusItem gets its status style and status value.
 * A UnitResult gets its status style, but its title is the result value.
 */
package app.submissions2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.core.common.view.ui.RWStatusChip
import app.submissions.StatusListItem

class StatusChipViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The inflated root view must be an RWStatusChip, or constructing the holder throws
     * ClassCastException.
     */
    private val statusChip = itemView as RWStatusChip

    fun bind(item: StatusListItem) {
        when (item) {
            is StatusListItem.StatusItem -> bindStatus(item)
            is StatusListItem.UnitResult -> bindUnitResult(item)
        }
    }

    private fun bindStatus(item: StatusListItem.StatusItem) {
        val status = item.status

        statusChip.applyStatusStyle(status)
        statusChip.setStatus(status)
    }

    private fun bindUnitResult(item: StatusListItem.UnitResult) {
        val status = item.status
        statusChip.applyStatusStyle(status)
        // The value is shown as text through toString, so any value type produces a title.
        val unitTitle = item.value.toString()
        statusChip.setTitle(unitTitle)
    }
}
