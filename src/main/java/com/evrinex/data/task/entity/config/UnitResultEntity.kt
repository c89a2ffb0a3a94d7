/*
 * Holds a unit result as parsed by Gson, with snake_case field names and a serialized-name mapping
 * for the transitions key, and maps it to the UnitResult model, turning the status and transition
 * keys into Status and Workflow values.
 */
package com.evrinex.data.task.entity.config

import com.google.gson.annotations.SerializedName
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.Workflow
import com.evrinex.core.task.model.config.UnitResult

data class UnitResultEntity(
    val user_task: String? = null,
    val id: Long = 0,
    val data: Map<String, Any>? = emptyMap(),
    val status: String? = null,
    val points: Int = 0,
    val editable: Boolean = false,
    @SerializedName("@workflow_transitions") val workflowTransitions: List<String>? = mutableListOf(),
    val created_at: String? = null,
    val updated_at: String? = null,
    val retry_attempts_left: Int? = null,
    val reject_reason: String?
) {
    /**
     * Nulls become defaults: an empty string, map or list, and 0 retry attempts; the timestamps
     * and reject_reason stay nullable.
     */
    fun toModel() = UnitResult(
        userTaskHydraId = user_task.orEmpty(),
        id = id,
        data = data ?: emptyMap(),
        status = Status.fromKey(status),
        points = points,
        isEditable = editable,
        workflowTransitions = workflowTransitions?.map { Workflow.fromKey(it) } ?: emptyList(),
        createdAt = created_at,
        updatedAt = updated_at,
        retryAttemptsLeft = retry_attempts_left ?: 0,
        rejectReason = reject_reason
    )
}
