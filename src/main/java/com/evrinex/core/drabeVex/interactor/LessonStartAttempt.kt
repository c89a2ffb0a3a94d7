/*
 * Asks the repository to start an attempt for a lesson task id on the IO dispatcher; the Unit
 * result carries only success or failure.
 */
package com.evrinex.core.drabeVex.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LessonStartAttempt(private val repo: DrabeVexRepository) {
    suspend operator fun invoke(
        lessonTaskId: Long
    ): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        repo.lessonStartAttempt(lessonTaskId)
    }
}
