/*
 * Shows history records in a RecyclerView. ListAdapter compares each submitted list with
 * HistoryRecordDiffCallback, and each row inflates item_history_result into a
 * TaskHistoryViewHolder. Binding passes the record together with the user given at construction.
 */
package app.submissions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.submissions.ui.TaskHistoryViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.submissions.model.HistoryRecord
import com.evrinex.core.user.model.User

class HistoryAdapter(private val user: User?) :
    ListAdapter<HistoryRecord, TaskHistoryViewHolder>(
        HistoryRecordDiffCallback()
    ) {

    override fun onBindViewHolder(holder: TaskHistoryViewHolder, position: Int) {
        // The same user, possibly null, is passed to every row along with its record.
        holder.bindHistoryRecord(getItem(position), user)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHistoryViewHolder {
        return TaskHistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_history_result,
                parent,
                false
            )
        )
    }
}
