/*
 * Wraps TaskProgramsRepository.getTaskPrograms in a suspend call that runs on Dispatchers.IO; the
 * caller resumes on its own dispatcher and gets the repository's ExecutionResult unchanged, with
 * no caching or filtering added.
 */
package com.evrinex.core.program.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.program.repository.TaskProgramsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTaskPrograms(private val taskProgramsRepository: TaskProgramsRepository) {

    /**
     * Loads the current user's task programs
     */
    suspend fun execute(): ExecutionResult<List<TaskProgram>> = withContext(Dispatchers.IO) {
        taskProgramsRepository.getTaskPrograms()
    }
}
