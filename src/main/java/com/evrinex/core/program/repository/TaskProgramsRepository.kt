/*
 * Source of task programs: the current user's whole list, or one program by id.
 */
package com.evrinex.core.program.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.program.model.TaskProgram

interface TaskProgramsRepository {
    fun getTaskPrograms(): ExecutionResult<List<TaskProgram>>
    fun getTaskProgramById(id: Long): ExecutionResult<TaskProgram>
}
