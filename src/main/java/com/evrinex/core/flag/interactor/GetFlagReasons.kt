/*
 * Loads the FlagReason list from FlagRepository on the IO dispatcher, so main-thread callers can
 * use it, returning the repository's ExecutionResult unchanged.
 */
package com.evrinex.core.flag.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.flag.model.FlagReason
import com.evrinex.core.flag.repository.FlagRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFlagReasons(private val flagRepository: FlagRepository) {

    suspend operator fun invoke(): ExecutionResult<List<FlagReason>> = withContext(Dispatchers.IO) {
        flagRepository.getFlagReasons()
    }
}
