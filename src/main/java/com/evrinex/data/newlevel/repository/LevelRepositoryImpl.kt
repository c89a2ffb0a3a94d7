/*
 * Fetches level data from the service and returns it as core models: each call runs inside
 * apiCall, and toResource turns the response into an ExecutionResult, mapping the payload with
 * toModel.
 */
package com.evrinex.data.newlevel.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.newlevel.model.LevelGroup
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.newlevel.repository.LevelRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

class LevelRepositoryImpl(private val service: EvrinexService) : LevelRepository {

    /**
     * Each group is converted on its own, so the list keeps the service's order.
     */
    override fun getGroupedLevels(levelId: Long, levelGroupId: Long): ExecutionResult<List<LevelGroup>> =
        apiCall { service.getGroupedLevels(levelId, levelGroupId) }.toResource { result ->
            result.map { it.toModel() }
        }

    override fun getLevelDetails(levelId: Long, groupId: Long, itemId: Long): ExecutionResult<LevelItem> =
        apiCall {
            service.getLevelDetails(levelId, groupId, itemId)
        }.toResource { result ->
            result.toModel()
        }
}
