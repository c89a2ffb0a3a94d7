/*
 * Maps a report awaiting review to the core ReportReview. The nested unit config, sender and user
 * task are converted through their own entities.
 */
package com.evrinex.data.review.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.review.model.ReportReview
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.Workflow
import com.evrinex.data.task.entity.TaskUnitEntity
import com.evrinex.data.task.entity.UserTaskEntity
import com.evrinex.data.user.entity.UserEntity

/**
 * A unit result waiting for review: the unit it answers, who sent it, its status and the answers
 * it holds (the review screen shows them read-only).
 */
data class ReportReviewEntity(
    @SerializedName("@id")
    val hydraId: String? = null,
    val id: Long? = null,
    val unit_config: TaskUnitEntity? = null,
    val user: UserEntity? = null,
    val status: String? = null,
    val created_at: String? = null,
    val user_task: UserTaskEntity? = null,
    val data: Map<String, Any?>? = null,
    val points: Int = 0,
    val editable: Boolean = false,
    @SerializedName("@workflow_transitions") val workflowTransitions: List<String>? = null,
    val updated_at: String? = null,
) {
    /**
     * A missing id becomes -1, hydraId becomes "", the user task becomes an empty UserTask() and
     * data becomes an empty map, while the unit and sender may stay null. The status and each
     * workflow transition go through their fromKey lookups. updatedAt falls back to created_at, so
     * a report that was never updated shows its creation time.
     */
    fun toModel() = ReportReview(
        id = id ?: -1,
        hydraId = hydraId.orEmpty(),
        taskUnit = unit_config?.toModel(),
        user = user?.toModel(),
        status = Status.fromKey(status),
        createdAt = created_at,
        userTask = user_task?.toModel() ?: UserTask(),
        data = data.orEmpty(),
        points = points,
        isEditable = editable,
        workflowTransitions = workflowTransitions?.map { Workflow.fromKey(it) }.orEmpty(),
        updatedAt = updated_at ?: created_at,
    )
}
