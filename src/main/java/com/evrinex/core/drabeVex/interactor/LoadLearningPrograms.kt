/*
 * Loads learning programs page by page on the IO dispatcher, with the first page requested by
 * channel and params and further pages requested by URL.
 */
package com.evrinex.core.drabeVex.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.model.LoadProgramsParams
import com.evrinex.core.drabeVex.model.ProgramsResponse
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLearningPrograms(private val repo: DrabeVexRepository) {
    suspend operator fun invoke(
        channelId: String,
        params: LoadProgramsParams,
    ): ExecutionResult<ProgramsResponse> = withContext(Dispatchers.IO) {
        repo.getLearningPrograms(channelId, params)
    }

    /**
     * This overload takes only a URL, with no channel or params, and leaves it to the repository
     * to turn that URL into the next ProgramsResponse.
     */
    suspend operator fun invoke(
        nextUrl: String
    ): ExecutionResult<ProgramsResponse> = withContext(Dispatchers.IO) {
        repo.getMoreLearningPrograms(nextUrl)
    }
}
