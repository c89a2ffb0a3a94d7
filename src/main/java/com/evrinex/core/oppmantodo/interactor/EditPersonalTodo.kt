/*
 * Edits an existing personal to-do, found by its item id, through the to-do repository and returns
 * the repository's ExecutionResult holding the edited item.
 */
package com.evrinex.core.oppmantodo.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.model.PersonalToDo
import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.core.oppmantodo.repository.TorveFenToDoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditPersonalTodo(private val repo: TorveFenToDoRepository) {

    /**
     * The id and the new PersonalToDo go to the repository together, and the call runs on the IO
     * dispatcher.
     */
    suspend operator fun invoke(todoItemId: String, personalToDo: PersonalToDo): ExecutionResult<TodoItem> = withContext(Dispatchers.IO) {
        repo.editPersonalTodo(todoItemId, personalToDo)
    }
}
