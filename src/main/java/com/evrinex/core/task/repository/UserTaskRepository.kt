/*
 * Declares the task calls the app makes: task lists by page, filter or tag, lookups of one user
 * task, starting and completing it, and drafting, redrafting, retrying and submitting unit
 * results. Each call returns an ExecutionResult wrapping its value, and submitDraftedTaskUnit
 * alone may return null instead.
 */
package com.evrinex.core.task.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.UserTaskGrouped
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.UnitResultRequestBody

/**
 * The current user's tasks and their unit results. Null filter lists mean no filter; a null
 * request body is passed on to the server as is.
 */
interface UserTaskRepository {
    /**
     * Takes the user task id, not the task id that startUserTask takes.
     */
    fun completeUserTask(userTaskId: Long): ExecutionResult<UserTask>
    fun draftExternalLinkTaskUnit(unitResultRequestBody: UnitResultRequestBody): ExecutionResult<UnitResult>
    fun draftTaskUnit(unitResultRequestBody: UnitResultRequestBody): ExecutionResult<UnitResult>
    /**
     * taskAreas is a nullable Boolean here but non-null in getHistoryTasks.
     */
    fun getCombinedTasks(
        page: Int,
        statuses: List<String>?,
        taskPrograms: List<Long>?,
        tags: List<Long>?,
        taskAreas: Boolean?
    ): ExecutionResult<List<UserTask>>
    /**
     * tagId may be null here, unlike in getSuggestedUserTasks.
     */
    fun getFeaturedUserTasks(tagId: Long?): ExecutionResult<List<UserTask>>
    /**
     * taskAreaId may be null; results come grouped as UserTaskGrouped, not as flat UserTask rows.
     */
    fun getGroupedUserTasks(forceReload: Boolean, taskAreaId: Long?): ExecutionResult<List<UserTaskGrouped>>
    fun getHistoryTasks(
        page: Int,
        statuses: List<String>?,
        taskPrograms: List<Long>?,
        tags: List<Long>?,
        taskAreas: Boolean
    ): ExecutionResult<List<UserTask>>
    fun getSuggestedUserTasks(tagId: Long): ExecutionResult<List<UserTask>>
    /**
     * Looks up by user task id; getUserTaskByTaskId goes by the task's own id.
     */
    fun getUserTaskById(userTaskId: Long): ExecutionResult<UserTask>
    fun getUserTaskByTaskId(taskId: Long): ExecutionResult<UserTask>
    /**
     * Keyed by the external task id, where redraftTaskUnit takes a unit result id.
     */
    fun redraftExternalLinkTaskUnit(externalTaskId: Long, body: UnitResultRequestBody): ExecutionResult<UnitResult>
    fun redraftTaskUnit(unitResultId: Long, body: UnitResultRequestBody): ExecutionResult<UnitResult>
    /**
     * Only retry and the two submit calls accept a null body.
     */
    fun retryTaskUnit(unitResultId: Long, body: UnitResultRequestBody?): ExecutionResult<UnitResult>
    /**
     * Takes a task id and returns the UserTask it yields.
     */
    fun startUserTask(taskId: Long): ExecutionResult<UserTask>

    /**
     * Null when the drafted result cannot be submitted, so the unit is submitted anew.
     */
    fun submitDraftedTaskUnit(unitResultId: Long, body: UnitResultRequestBody?): ExecutionResult<UnitResult>?
    fun submitTaskUnit(body: UnitResultRequestBody?): ExecutionResult<UnitResult>
}
