/*
 * Flags the discussion with the given id using the details in FlagBody, delegating to
 * FlagRepository on the IO dispatcher.
 */
package com.evrinex.core.flag.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.core.flag.repository.FlagRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlagDiscussion(private val flagRepository: FlagRepository) {

    /**
     * The repository's ExecutionResult is passed back unchanged.
     */
    suspend operator fun invoke(discussionId: Long, flagBody: FlagBody): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        flagRepository.flagDiscussion(discussionId, flagBody)
    }
}
