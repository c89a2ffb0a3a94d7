/*
 * Sends a lesson task's request bodies to the repository on Dispatchers.IO and returns its
 * UserTask result.
 */
package com.evrinex.core.drabeVex.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.config.SubmitUnitRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitLesson(private val repo: DrabeVexRepository) {

  /**
   * The list is handed over unchanged, so an empty list reaches the repository as it is.
   */
  suspend operator fun invoke(lessonTaskId: Long, requestBodies: List<SubmitUnitRequestBody>): ExecutionResult<UserTask> =
    withContext(Dispatchers.IO) { repo.submitLesson(lessonTaskId, requestBodies) }

}
