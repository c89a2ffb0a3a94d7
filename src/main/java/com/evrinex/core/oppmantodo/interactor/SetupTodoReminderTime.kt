/*
 * Callable use case that forwards a reminder time and a to-do id to the repository on the IO
 * dispatcher.
 */
package com.evrinex.core.oppmantodo.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.core.oppmantodo.repository.TorveFenToDoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetupTodoReminderTime(private val repo: TorveFenToDoRepository) {

    /**
     * A null remindAt is passed to the repository as is.
     */
    suspend operator fun invoke(remindAt: String?, todoId: String): ExecutionResult<TodoItem> {
        return withContext(Dispatchers.IO) {
            repo.setupReminderTime(remindAt, todoId)
        }
    }
}
