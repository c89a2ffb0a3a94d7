/*
 * Fetches the companies for a channel through the repository, switching to the IO dispatcher so
 * the repository call runs off the caller's thread.
 */
package com.evrinex.core.drabeVex.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import com.evrinex.core.multitenancy.model.Company
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDrabeVexCompanies(private val repo: DrabeVexRepository) {
    suspend operator fun invoke(
        channelId: String
    ): ExecutionResult<List<Company>> = withContext(Dispatchers.IO) {
        repo.getDrabeVexCompanies(channelId)
    }
}
