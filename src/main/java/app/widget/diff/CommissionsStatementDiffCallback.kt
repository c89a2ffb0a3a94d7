package app.widget.diff

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.CommissionsStatement

/** Statements match by id and are rebound when any field changed. */
class CommissionsStatementDiffCallback : DiffUtil.ItemCallback<CommissionsStatement>() {
    override fun areItemsTheSame(oldItem: CommissionsStatement, newItem: CommissionsStatement): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CommissionsStatement, newItem: CommissionsStatement): Boolean =
        oldItem == newItem
}
