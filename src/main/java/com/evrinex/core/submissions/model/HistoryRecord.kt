/*
 * A history entry: its id, a Status and a creation time that may be null.
 */
package com.evrinex.core.submissions.model

import com.evrinex.core.task.model.Status

data class HistoryRecord(
    val id: Long,
    val status: Status,
    val createdAt: String?
)
