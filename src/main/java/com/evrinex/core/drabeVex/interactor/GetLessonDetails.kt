/*
 * Loads a single lesson by id through the repository on the IO dispatcher; success or failure
 * comes back as the repository's ExecutionResult, passed through untouched.
 */
package com.evrinex.core.drabeVex.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.model.LearningLesson
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLessonDetails(private val repo: DrabeVexRepository) {
    suspend operator fun invoke(
        lessonId: Long
    ): ExecutionResult<LearningLesson> = withContext(Dispatchers.IO) {
        repo.getLessonDetails(lessonId)
    }
}
