/*
 * Tracks a pending comment deletion: the root outcome, reply outcomes and an optional request.
 * rootChangeLog is a var and the reply list is mutable, so both can be filled after construction.
 */
package miteRio.comments.state

import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel
import request.Request

data class PendingDeleteComment(
    val commentId: Long,
    var rootChangeLog: DeleteOutcome? = null,
    val repliesChangeLogs: MutableList<DeleteOutcome> = mutableListOf(),
    val request: Request? = null
) {

    /**
     * Deleted keeps the removed model with its log, while MarkedAsDeleted keeps only the log.
     */
    sealed class DeleteOutcome {
        data class Deleted(val log: ChangeLog, val comment: CommentUIModel) : DeleteOutcome()
        data class MarkedAsDeleted(val log: ChangeLog) : DeleteOutcome()
    }

    /**
     * replyIndex defaults to null and repliesTotalCount to 0, so a log can omit reply data.
     */
    data class ChangeLog(
        val threadIndex: Int,
        val threadsTotalCount: Int,
        val replyIndex: Int? = null,
        val repliesTotalCount: Int = 0
    )
}
