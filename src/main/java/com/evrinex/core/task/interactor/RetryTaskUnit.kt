/*
 * Retries a task unit result by its id, forwarding an optional request body to the repository on
 * the IO dispatcher and returning the repository's ExecutionResult.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.UnitResultRequestBody
import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetryTaskUnit(private val userTaskRepository: UserTaskRepository) {
    /**
     * A null body is passed on exactly as given.
     */
    suspend operator fun invoke(
        resultId: Long,
        body: UnitResultRequestBody?
    ): ExecutionResult<UnitResult> = withContext(Dispatchers.IO) {
        userTaskRepository.retryTaskUnit(resultId, body)
    }
}
