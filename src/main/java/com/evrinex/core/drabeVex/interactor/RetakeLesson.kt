/*
 * Retakes a lesson task by passing its id to the repository and returning the repository's
 * ExecutionResult.
 */
package com.evrinex.core.drabeVex.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import com.evrinex.core.task.model.UserTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetakeLesson(private val repo: DrabeVexRepository) {

  /**
   * Switching to Dispatchers.IO keeps the repository call off the caller's dispatcher, so a UI
   * coroutine can call this directly.
   */
  suspend operator fun invoke(lessonTaskId: Long): ExecutionResult<UserTask> =
    withContext(Dispatchers.IO) { repo.retakeLesson(lessonTaskId) }

}
