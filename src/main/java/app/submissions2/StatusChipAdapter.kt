/*
 * Shows a list of StatusListItem values as chips. Each row inflates the status chip layout, and
 * StatusChipViewHolder draws the item into it. When a new list is submitted,
 * StatusChipDiffCallback decides which rows are kept, moved or rebound.
 */
package app.submissions2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import app.submissions.StatusListItem

class StatusChipAdapter(
) : ListAdapter<StatusListItem, StatusChipViewHolder>(
    StatusChipDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusChipViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_submission_status_chip, parent, false)
        return StatusChipViewHolder(view)
    }

    override fun onBindViewHolder(holder: StatusChipViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
