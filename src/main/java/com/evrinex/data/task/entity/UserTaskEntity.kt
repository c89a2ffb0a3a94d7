/*
 * Holds one user's task as parsed from JSON by Gson and converts it into the core UserTask model.
 * Gson fills the constructor fields from snake_case keys, and two keys that begin with "@" are
 * mapped through SerializedName. toModel then turns nulls into empty strings, empty lists or zero,
 * so the model's text and list fields are never null. Nested entities such as the task, user,
 * program, units, results and titles are converted through their own toModel calls.
 */
package com.evrinex.data.task.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.task.model.FailReason
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.Workflow
import com.evrinex.data.program.entity.TaskProgramEntity
import com.evrinex.data.task.entity.config.UnitResultEntity
import com.evrinex.data.user.entity.UserEntity

/**
 * expiresAt is the only mutable field, so it can be set after parsing. It has no SerializedName,
 * so JSON fills it only from a key spelled exactly "expiresAt".
 */
data class UserTaskEntity(
    @SerializedName("@id") val hydraId: String?,
    val id: Long,
    val task: TaskEntity? = null,
    val title: String? = null,
    val summary: String? = null,
    val description: String? = null,
    val scores: Int = 0,
    val due_date: String? = null,
    val status: String? = null,
    val unit_configs: List<TaskUnitEntity?>? = null,
    val min_points_for_completion: Int = 0,
    val max_points_for_completion: Int = 0,
    val points_awarded: Int = 0,
    val progress_by_units: Int = 0,
    val background: String? = null,
    val tags: List<String>? = null,
    @SerializedName("@workflow_transitions") val workflowTransitions: List<String>? = null,
    val users_count: Int = 0,
    val users_complete_percent: String? = null,
    val recurring: Boolean = false,
    val recurring_interval: String? = null,
    val finished: Boolean = false,
    val fail_reason: String? = null,
    val updated_at: String? = null,
    val user: UserEntity? = null,
    val unit_results: List<UnitResultEntity>? = null,
    val display_when_locked: Boolean = false,
    val featured: Boolean = false,
    var expiresAt: Long? = null,
    val action_titles: List<ActionTitleEntity>? = null,
    val status_titles: List<StatusTitleEntity>? = null,
    val task_program: TaskProgramEntity? = null,
    val show_unlocking_clues: Boolean = false,
    val unlocking_clues: String? = null,
) {
    /**
     * Status and failReason pass the raw key to fromKey, even when it is null. A null entry in
     * unit_configs becomes TaskUnit.UnknownTaskUnit rather than being dropped, so [a, null] maps
     * to [a', UnknownTaskUnit] and keeps its length. task, coverUrl, taskProgram and user stay
     * nullable. Unit results are sorted in descending order by updatedAt, and createdAt is used
     * when updatedAt is null.
     */
    fun toModel() = UserTask(
        hydraId = hydraId.orEmpty(),
        id = id,
        task = task?.toModel(),
        title = title.orEmpty(),
        summary = summary.orEmpty(),
        descriptionHtml = description.orEmpty(),
        scores = scores,
        dueDate = due_date.orEmpty(),
        status = Status.fromKey(status),
        units = unit_configs?.map { it?.toModel() ?: TaskUnit.UnknownTaskUnit }.orEmpty(),
        minPointsForCompletion = min_points_for_completion,
        maxPointsForCompletion = max_points_for_completion,
        pointsAwarded = points_awarded,
        progressByUnits = progress_by_units,
        coverUrl = background,
        tags = tags.orEmpty(),
        workflowTransitions = workflowTransitions?.map { Workflow.fromKey(it) }.orEmpty(),
        taskParticipantsCount = users_count,
        globalUserProgress = users_complete_percent.orEmpty(),
        isRecurring = recurring,
        recurringIntervalValue = recurring_interval.orEmpty(),
        finished = finished,
        failReason = FailReason.fromKey(fail_reason),
        updatedAt = updated_at.orEmpty(),
        expiresAt = expiresAt ?: 0L,
        taskProgram = task_program?.toModel(),
        actionTitles = action_titles?.map { it.toModel() } ?: emptyList(),
        statusTitles = status_titles?.map { it.toModel() } ?: emptyList(),
        displayWhenLocked = display_when_locked,
        featured = featured,
        showUnlockingClues = show_unlocking_clues,
        unlockingClues = unlocking_clues.orEmpty(),
        user = user?.toModel(),
        unitResults = unit_results?.map { it.toModel() }
            ?.sortedByDescending { userTask -> userTask.updatedAt ?: userTask.createdAt }
            .orEmpty(),
    )
}
