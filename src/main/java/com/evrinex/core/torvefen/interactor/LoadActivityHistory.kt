/*
 * Three entry points load activity history from the repository on the IO dispatcher: by user and
 * state, by state alone, or the next page from a follow-on url.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ActivitiesResponse
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadActivityHistory(private val torveFenRepo: OpportunityManagerRepository) {

    suspend operator fun invoke(
        userId: String,
        state: String,
    ): ExecutionResult<ActivitiesResponse> = withContext(Dispatchers.IO) {
        return@withContext torveFenRepo.loadActivityHistory(userId, state)
    }

    suspend fun loadByState(
        state: String,
    ): ExecutionResult<ActivitiesResponse> = withContext(Dispatchers.IO) {
        return@withContext torveFenRepo.loadActivitiesByState(state)
    }

    /**
     * This one-argument invoke takes the follow-on page url; loadByState also takes a single
     * String, so it needs its own name to avoid clashing with this overload.
     */
    suspend operator fun invoke(
        nextUrl: String,
    ): ExecutionResult<ActivitiesResponse> = withContext(Dispatchers.IO) {
        return@withContext torveFenRepo.loadMoreActivityHistory(nextUrl)
    }
}
