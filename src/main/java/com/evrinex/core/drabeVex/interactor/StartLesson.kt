/*
 * Starts a single lesson by id through the repository and yields a LearningLesson on the IO
 * dispatcher.
 */
package com.evrinex.core.drabeVex.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.model.LearningLesson
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartLesson(private val repo: DrabeVexRepository) {

  /**
   * The result passes through unchanged, and lessonId is not checked here.
   */
  suspend operator fun invoke(lessonId: Long): ExecutionResult<LearningLesson> =
    withContext(Dispatchers.IO) { repo.startLesson(lessonId) }

}
