/*
 * Tells DiffUtil that rows are the same item when their ids match. A matched row is rebound only
 * when == reports that its contents differ.
 */
package app.submissions.adapter

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.submissions.model.HistoryRecord

class HistoryRecordDiffCallback : DiffUtil.ItemCallback<HistoryRecord>() {
    override fun areItemsTheSame(
        oldItem: HistoryRecord,
        newItem: HistoryRecord
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: HistoryRecord,
        newItem: HistoryRecord
    ): Boolean {
        return oldItem == newItem
    }
}
