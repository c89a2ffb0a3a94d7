package com.evrinex.core.task.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.UnitResultRequestBody
import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitTaskUnit(private val userTaskRepository: UserTaskRepository) {
    /**
     * Only a null from submitDraftedTaskUnit triggers the fallback; any non-null result, including
     * a failure, is returned as is. Everything runs on Dispatchers.IO.
     */
    suspend operator fun invoke(
        resultId: Long?,
        body: UnitResultRequestBody?
    ): ExecutionResult<UnitResult> = withContext(Dispatchers.IO) {
        // A drafted unit is submitted by its result id; otherwise, or if that yields nothing, a new submission is made
        if (resultId != null) userTaskRepository.submitDraftedTaskUnit(resultId, body)
            ?: userTaskRepository.submitTaskUnit(body)
        else userTaskRepository.submitTaskUnit(body)
    }
}
