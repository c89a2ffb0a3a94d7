package com.evrinex.core.oppmantodo.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.model.TodoListResponse
import com.evrinex.core.oppmantodo.repository.TorveFenToDoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The to-dos related to one contact, a page at a time.
 */
class LoadContactRelatedTodos(private val repo: TorveFenToDoRepository) {

    /**
     * The first page of the contact's to-dos with the given status token (e.g. "new").
     */
    suspend operator fun invoke(contactId: String, paginationToken: String): ExecutionResult<TodoListResponse> =
        withContext(Dispatchers.IO) {
            repo.loadVelteRel(contactId, paginationToken)
        }

    /**
     * The next page, by the address the previous page gave for it.
     */
    suspend operator fun invoke(nextUrl: String): ExecutionResult<TodoListResponse> =
        withContext(Dispatchers.IO) {
            repo.loadMoreVelteRel(nextUrl)
        }
}
