/*
 * Maps one history entry to HistoryRecord. A missing id becomes -1, and the status string goes
 * through Status.fromKey.
 */
package com.evrinex.data.submissions

import com.evrinex.core.submissions.model.HistoryRecord
import com.evrinex.core.task.model.Status

/**
 * One status change in a submission's history.
 */
data class HistoryRecordEntity(
    val id: Long? = null,
    val status: String? = null,
    val created_at: String? = null
) {
    fun toModel() = HistoryRecord(id = id ?: -1, status = Status.fromKey(status), createdAt = created_at)
}
