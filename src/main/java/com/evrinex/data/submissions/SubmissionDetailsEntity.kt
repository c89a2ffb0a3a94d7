/*
 * Maps a submission-details response into the SubmissionDetails model, converting nested entities
 * and ordering unit results and history records newest first.
 */
package com.evrinex.data.submissions

import com.evrinex.core.submissions.model.SubmissionDetails
import com.evrinex.data.task.entity.TaskUnitEntity
import com.evrinex.data.user.entity.UserEntity

data class SubmissionDetailsEntity(
    val id: Long,
    val unit_configs: List<TaskUnitEntity>?,
    val history_records: List<HistoryRecordEntity>?,
    val user: UserEntity?,
) {

    fun toModel(): SubmissionDetails {
        return SubmissionDetails(
            id = id,
            unitConfigs = unit_configs?.map { it.toModel() }
                ?.flatMap { unit -> unit.unitsResults.map { unit to it } }
                ?.sortedByDescending { (_, result) ->
                    result.updatedAt ?: result.createdAt ?: ""
                },
            historyRecords = history_records?.map { it.toModel() }
                ?.sortedByDescending { it.createdAt },
            user = user?.toModel(),
        )
    }
}
