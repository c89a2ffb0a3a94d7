/*
 * Full detail of one submission, returned by GetSubmissionDetails.
 */
package com.evrinex.core.submissions.model

import com.evrinex.core.user.model.User
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.config.UnitResult

/**
 * Each unitConfigs entry pairs a task unit with its result.
 */
data class SubmissionDetails(
    val id: Long,
    val unitConfigs: List<Pair<TaskUnit, UnitResult>>?,
    val historyRecords: List<HistoryRecord>?,
    val user: User?
)
