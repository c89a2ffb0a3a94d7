/*
 * Tells RecyclerView's DiffUtil how to match ChatRow entries, compare them and describe what
 * changed. Rows match only when both are task rows with the same taskId or both are details rows
 * with the same dataKey, and their contents are equal when the wrapped items are equal. For a
 * changed details row, getChangePayload sends a list of payload tags built by a per-subtype
 * helper, where update_full_item replaces all finer tags whenever a structural field changed.
 */
package chat.diff

import androidx.recyclerview.widget.DiffUtil
import app.detail.DetailsItem
import app.learning.state.ChatRow

class MessageDiffCallback : DiffUtil.ItemCallback<ChatRow>() {

    companion object {
        private const val PAYLOAD_UPDATE_FULL_ITEM = "update_full_item"
        private const val PAYLOAD_UPDATE_DATA = "update_data"
        private const val PAYLOAD_UPDATE_ERROR = "update_error"
        private const val PAYLOAD_UPDATE_FILE = "update_file"
        private const val PAYLOAD_UPDATE_PROGRESS = "update_progress"

    }

    /**
     * A row that is neither a task row nor a details row never matches, even against itself, so
     * DiffUtil handles it as a removal plus an insertion on each update.
     */
    override fun areItemsTheSame(
        oldItem: ChatRow,
        newItem: ChatRow
    ): Boolean {

        val areItemsSame =
            oldItem is ChatRow.TaskItemUnit && newItem is ChatRow.TaskItemUnit &&
                    oldItem.taskUnitItem.taskId == newItem.taskUnitItem.taskId

        val areItemsSame2 =
            oldItem is ChatRow.DetailsUnit && newItem is ChatRow.DetailsUnit &&
                    oldItem.detail.dataKey == newItem.detail.dataKey


        return areItemsSame || areItemsSame2
    }

    override fun areContentsTheSame(
        oldItem: ChatRow,
        newItem: ChatRow
    ): Boolean {
        val isSameItem =
            oldItem is ChatRow.TaskItemUnit && newItem is ChatRow.TaskItemUnit &&
                    oldItem.taskUnitItem == newItem.taskUnitItem

        val isSameDetailsItem = oldItem is ChatRow.DetailsUnit &&
                newItem is ChatRow.DetailsUnit &&
                oldItem.detail == newItem.detail

        return isSameItem || isSameDetailsItem
    }

    /**
     * DiffUtil calls this only after areContentsTheSame returned false; rows that are not details
     * rows hand the adapter the whole new row as the payload object instead of a list of tags.
     */
    override fun getChangePayload(oldItem: ChatRow, newItem: ChatRow): Any? {
        return if (oldItem is ChatRow.DetailsUnit && newItem is ChatRow.DetailsUnit) {
            computePayloads(oldItem.detail, newItem.detail)
        } else {
            newItem
        }
    }

    /**
     * A subtype change under the same dataKey, or a subtype not listed here, falls back to a
     * single full-rebind tag.
     */
    private fun computePayloads(oldItem: DetailsItem, newItem: DetailsItem): List<String> =
        when {
            oldItem is DetailsItem.QuizDetailsItem && newItem is DetailsItem.QuizDetailsItem ->
                diffTextPayloads(oldItem, newItem)
            oldItem is DetailsItem.ReportDetailsItem && newItem is DetailsItem.ReportDetailsItem ->
                diffBlockPayloads(oldItem, newItem)
            oldItem is DetailsItem.ReportFileDetailsItem && newItem is DetailsItem.ReportFileDetailsItem ->
                diffFilePayloads(oldItem, newItem)
            else -> listOf(PAYLOAD_UPDATE_FULL_ITEM)
        }

    private fun diffTextPayloads(
        oldItem: DetailsItem.QuizDetailsItem,
        newItem: DetailsItem.QuizDetailsItem
    ): List<String> {
        val payloads = mutableListOf<String>()

        // When these broad fields change, ask the adapter to do a full rebind instead of
        // splitting the change into smaller payloads.
        val otherFieldsChanged =
            oldItem.quiz != newItem.quiz ||
                    oldItem.shouldShowCorrectAnswers() != newItem.shouldShowCorrectAnswers() ||
                    oldItem.lastResult != newItem.lastResult

        if (otherFieldsChanged) {

            payloads.add(PAYLOAD_UPDATE_FULL_ITEM)

        } else {
            // Draft and error are checked independently, so both tags can come together, for
            // example [update_data, update_error]; if neither changed, the list is empty.
            if (oldItem.localDraftedData != newItem.localDraftedData)
                payloads.add(PAYLOAD_UPDATE_DATA)
            if (oldItem.errorMessage != newItem.errorMessage)
                payloads.add(PAYLOAD_UPDATE_ERROR)
        }
        return payloads
    }

    /**
     * Same scheme as the quiz diff without the correct-answers check: a report or lastResult
     * change yields only update_full_item.
     */
    private fun diffBlockPayloads(
        oldItem: DetailsItem.ReportDetailsItem,
        newItem: DetailsItem.ReportDetailsItem
    ): List<String> {
        val payloads = mutableListOf<String>()
        if (oldItem.report != newItem.report || oldItem.lastResult != newItem.lastResult)
            payloads.add(PAYLOAD_UPDATE_FULL_ITEM)
        else {
            if (oldItem.localDraftedData != newItem.localDraftedData) payloads.add(PAYLOAD_UPDATE_DATA)
            if (oldItem.errorMessage != newItem.errorMessage) payloads.add(PAYLOAD_UPDATE_ERROR)
        }
        return payloads
    }

    private fun diffFilePayloads(
        oldItem: DetailsItem.ReportFileDetailsItem,
        newItem: DetailsItem.ReportFileDetailsItem
    ): List<String> {
        val payloads = mutableListOf<String>()
        if (oldItem.report != newItem.report) payloads.add(PAYLOAD_UPDATE_FULL_ITEM)
        else {
            // Unlike the other two helpers, a lastResult change here does not force a full rebind
            // but is reported as update_data.
            if (oldItem.localDraftedData != newItem.localDraftedData || oldItem.lastResult != newItem.lastResult) payloads.add(PAYLOAD_UPDATE_DATA)
            if (oldItem.errorMessage != newItem.errorMessage) payloads.add(PAYLOAD_UPDATE_ERROR)
            // File and progress changes get their own tags, so a change in progress alone yields
            // [update_progress].
            if (oldItem.rwFile != newItem.rwFile) payloads.add(PAYLOAD_UPDATE_FILE)
            if (oldItem.progress != newItem.progress) payloads.add(PAYLOAD_UPDATE_PROGRESS)
        }
        return payloads
    }
}
