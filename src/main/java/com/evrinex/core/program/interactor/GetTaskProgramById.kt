/*
 * Fetches one task program by id: execute moves the repository call onto Dispatchers.IO and
 * returns its ExecutionResult as is, so a main-thread coroutine can call it.
 */
package com.evrinex.core.program.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.program.repository.TaskProgramsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTaskProgramById(private val taskProgramsRepository: TaskProgramsRepository) {

    suspend fun execute(id: Long): ExecutionResult<TaskProgram> = withContext(Dispatchers.IO) {
        taskProgramsRepository.getTaskProgramById(id)
    }
}
