/*
 * Runs task operations against the remote service through apiCall and turns each response into
 * domain models with toResource. Request bodies are converted with toEntity before sending.
 * Collection endpoints unwrap hydraCollection into model lists. A UserTaskCache is shared across
 * methods. getUserTaskById reads from it, and completeUserTask, startUserTask and getUserTaskById
 * write the single task they map into it, keyed by the id argument each received.
 */
package com.evrinex.data.task.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.UserTaskGrouped
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.UnitResultRequestBody
import com.evrinex.core.task.repository.UserTaskRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.task.cache.UserTaskCache
import com.evrinex.data.task.entity.config.toEntity

class UserTaskRepositoryImpl(
    private val userTaskCache: UserTaskCache,
    private val service: EvrinexService
) : UserTaskRepository {

    /**
     * The returned entity is cached under userTaskId before mapping. A later getUserTaskById for
     * the same id can then return the completed state from the cache until that entry expires.
     */
    override fun completeUserTask(userTaskId: Long): ExecutionResult<UserTask> {
        return apiCall { service.completeUserTask(userTaskId) }
            .toResource { data ->
                userTaskCache.put(data, userTaskId)
                data.toModel()
            }
    }

    override fun draftExternalLinkTaskUnit(body: UnitResultRequestBody): ExecutionResult<UnitResult> {
        return apiCall { service.draftExternalLinkTaskUnit(body.toEntity()) }
            .toResource { data -> data.toModel() }
    }

    override fun draftTaskUnit(body: UnitResultRequestBody): ExecutionResult<UnitResult> {
        return apiCall { service.draftTaskUnit(body.toEntity()) }
            .toResource { data -> data.toModel() }
    }

    override fun getCombinedTasks(
        page: Int,
        statuses: List<String>?,
        taskPrograms: List<Long>?,
        tags: List<Long>?,
        taskAreas: Boolean?
    ): ExecutionResult<List<UserTask>> {
        // Elements whose item is null are dropped by mapNotNull, so the returned list can be
        // shorter than the page the server sent.
        return apiCall { service.getCombinedTasks(page, statuses, taskPrograms, tags, taskAreas) }
            .toResource { collection -> collection.hydraCollection.mapNotNull { model -> model.item?.toModel() } }
    }

    override fun getFeaturedUserTasks(tagId: Long?): ExecutionResult<List<UserTask>> {
        return apiCall { service.getFeaturedTasks(tagId) }
            .toResource { collection -> collection.hydraCollection.mapNotNull { model -> model.item?.toModel() } }
    }

    /**
     * Unlike the other list methods, each collection element is mapped directly with map, with no
     * item unwrapping or null filtering.
     */
    override fun getGroupedUserTasks(forceReload: Boolean, taskAreaId: Long?): ExecutionResult<List<UserTaskGrouped>> {
        return apiCall { service.getUserTasksGrouped(forceReload, taskAreaId) }
            .toResource { collection -> collection.hydraCollection.map { model -> model.toModel() } }
    }

    override fun getHistoryTasks(
        page: Int,
        statuses: List<String>?,
        taskPrograms: List<Long>?,
        tags: List<Long>?,
        taskAreas: Boolean
    ): ExecutionResult<List<UserTask>> {
        // Here taskAreas is non-nullable, so a value is always passed to the service, whereas
        // getCombinedTasks accepts null for it.
        return apiCall { service.getHistoryTasks(page, statuses, taskPrograms, tags, taskAreas) }
            .toResource { collection -> collection.hydraCollection.mapNotNull { model -> model.item?.toModel() } }
    }

    override fun getSuggestedUserTasks(tagId: Long): ExecutionResult<List<UserTask>> {
        return apiCall { service.getSuggestedTasks(tagId) }
            .toResource { collection -> collection.hydraCollection.mapNotNull { model -> model.item?.toModel() } }
    }

    override fun getUserTaskById(userTaskId: Long): ExecutionResult<UserTask> {
        // A cached entry is used only if it is both present and not expired. An expired entry
        // falls through to the network call below, which then overwrites it through put.
        if (userTaskCache.isCached(userTaskId) && !userTaskCache.isExpired(userTaskId)) {
            val cached = userTaskCache.get(userTaskId)?.toModel()
            // If get or toModel yields null despite the checks above, the method still falls back
            // to the service rather than returning an empty success.
            if (cached != null) {
                return ExecutionResult.Success(cached)
            }
        }

        return apiCall { service.getUserTaskById(userTaskId) }
            .toResource { data ->
                userTaskCache.put(data, userTaskId)
                data.toModel()
            }
    }

    override fun getUserTaskByTaskId(taskId: Long): ExecutionResult<UserTask> {
        // Only the first element of the collection is used. An empty collection maps to a default
        // UserTask() instead of a failure.
        return apiCall { service.getUserTasksByTaskId(taskId) }
            .toResource { collection -> collection.hydraCollection.firstOrNull()?.toModel() ?: UserTask() }
    }

    override fun redraftExternalLinkTaskUnit(
        externalTaskId: Long,
        body: UnitResultRequestBody
    ): ExecutionResult<UnitResult> {
        return apiCall { service.redraftExternalLinkTaskUnit(externalTaskId, body.toEntity()) }
            .toResource { data -> data.toModel() }
    }

    override fun redraftTaskUnit(unitResultId: Long, body: UnitResultRequestBody): ExecutionResult<UnitResult> {
        return apiCall { service.redraftTaskUnit(unitResultId, body.toEntity()) }
            .toResource { data -> data.toModel() }
    }

    override fun retryTaskUnit(unitResultId: Long, body: UnitResultRequestBody?): ExecutionResult<UnitResult> {
        // The body is optional; when it is null, null is forwarded to the service instead of a
        // converted entity.
        return apiCall { service.retryTaskUnit(unitResultId, body?.toEntity()) }
            .toResource { data -> data.toModel() }
    }

    /**
     * The started task is cached keyed by the taskId argument passed in, not by an id read from
     * the response.
     */
    override fun startUserTask(taskId: Long): ExecutionResult<UserTask> {
        return apiCall { service.startUserTask(taskId) }
            .toResource { data ->
                userTaskCache.put(data, taskId)
                data.toModel()
            }
    }

    override fun submitDraftedTaskUnit(
        unitResultId: Long,
        body: UnitResultRequestBody?
    ): ExecutionResult<UnitResult> {
        // As in retryTaskUnit, a null body is forwarded to the service as null.
        return apiCall { service.submitDraftedTaskUnit(unitResultId, body?.toEntity()) }
            .toResource { data -> data.toModel() }
    }

    override fun submitTaskUnit(body: UnitResultRequestBody?): ExecutionResult<UnitResult> {
        // No unit result id is sent, only the optional body, which is forwarded as null when
        // absent.
        return apiCall { service.submitTaskUnit(body?.toEntity()) }
            .toResource { data -> data.toModel() }
    }

}
