package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.detail.DetailsItem

/**
 * Detail rows are the same field when their data keys match. A changed field gets the
 * "update_data" payload, so the adapter refreshes its value without a full rebind, and a file
 * field also "update_file" or "update_progress" when its file or upload progress changed.
 */
class UnitDiffCallback : DiffUtil.ItemCallback<DetailsItem>() {
    override fun areItemsTheSame(oldItem: DetailsItem, newItem: DetailsItem): Boolean =
        oldItem.dataKey == newItem.dataKey

    override fun areContentsTheSame(oldItem: DetailsItem, newItem: DetailsItem): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: DetailsItem, newItem: DetailsItem): Any {
        val oldFile = oldItem as? DetailsItem.ReportFileDetailsItem
        val newFile = newItem as? DetailsItem.ReportFileDetailsItem
        return listOfNotNull(
            "update_data",
            "update_file".takeIf { oldFile?.rwFile != newFile?.rwFile },
            "update_progress".takeIf { oldFile?.progress != newFile?.progress }
        )
    }
}
