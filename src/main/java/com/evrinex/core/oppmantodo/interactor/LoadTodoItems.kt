/*
 * Callable use case that hands to-do query parameters to the repository and returns its
 * ExecutionResult unchanged.
 */
package com.evrinex.core.oppmantodo.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.model.LoadTodoItemsParams
import com.evrinex.core.oppmantodo.model.TodoListResponse
import com.evrinex.core.oppmantodo.repository.TorveFenToDoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadTodoItems(private val repo: TorveFenToDoRepository) {

    suspend operator fun invoke(params: LoadTodoItemsParams): ExecutionResult<TodoListResponse> {
        // The repository call runs on the IO dispatcher, and the caller's context resumes
        // afterwards.
        return withContext(Dispatchers.IO) {
            repo.loadTodos(params)
        }
    }
}
