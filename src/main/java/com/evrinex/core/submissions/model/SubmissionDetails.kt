package com.evrinex.core.submissions.model

import com.evrinex.core.user.model.User
import jp.o_2

/**
 * Unlike Submission, this is not Parcelable. Null lists differ from empty ones.
 */
data class SubmissionDetails(
    val id: Long,
    val unitConfigs: List<o_2>?,
    val historyRecords: List<HistoryRecord>?,
    val user: User?
)
