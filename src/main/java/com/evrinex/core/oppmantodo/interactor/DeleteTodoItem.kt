/*
 * Use case that deletes a to-do item by id; the repository call runs on the IO dispatcher and its
 * result is returned as is.
 */
package com.evrinex.core.oppmantodo.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.repository.TorveFenToDoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteTodoItem(private val repo: TorveFenToDoRepository) {

    suspend operator fun invoke(todoItemId: String): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        repo.deleteTodoItem(todoItemId)
    }
}
