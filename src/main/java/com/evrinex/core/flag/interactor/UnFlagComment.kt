/*
 * Removes a flag from the comment with the given id through FlagRepository, running on the IO
 * dispatcher and returning its result unchanged.
 */
package com.evrinex.core.flag.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.flag.repository.FlagRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnFlagComment(private val flagRepository: FlagRepository) {

    suspend operator fun invoke(commentId: Long): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        flagRepository.unFlagComment(commentId)
    }
}
