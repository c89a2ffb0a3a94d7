/*
 * Wraps the remote to-do API behind the core repository interface. Each method runs its request
 * through call and converts the ApiResult with toResource, mapping entities to core models. The
 * three list loads share parseTodoResponse to build a page with items, next link and total count.
 * Action themes are kept in memory after a load and reused until a forced refresh.
 */
package com.evrinex.data.oppmantodos

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.model.ActionTheme
import com.evrinex.core.oppmantodo.model.LoadTodoItemsParams
import com.evrinex.core.oppmantodo.model.PersonalToDo
import com.evrinex.core.oppmantodo.model.TodoAuthorType
import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.core.oppmantodo.model.TodoListResponse
import com.evrinex.core.oppmantodo.repository.TorveFenToDoRepository
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.call
import com.evrinex.data.oppmantodos.entity.ReminderTimeEntity
import com.evrinex.data.oppmantodos.entity.toEntity
import com.evrinex.data.oppmantodos.entity.ToDoItemEntity
import com.evrinex.data.oppmantodos.remote.TodosAPI

class TorveFenTodosRepositoryImpl(private val apiService: TodosAPI) : TorveFenToDoRepository{

    /**
     * Stays null until the theme mapping lambda first runs, so the first loadActionThemes call
     * always goes to the network; afterwards it is only replaced, never cleared.
     */
    private var cachedThemes: List<ActionTheme>? = null

    override suspend fun completeTodoItem(id: String): ExecutionResult<Unit> {
        val result = call { apiService.completeTodo(id) }
        // The empty lambda maps the response body to Unit, since callers of complete, decline and
        // delete only need the outcome.
        return result.toResource {  }
    }

    override suspend fun createPersonalTodo(personalTodo: PersonalToDo): ExecutionResult<TodoItem> {
        val result = call { apiService.createPersonalTodo(personalTodo.toEntity()) }
        return result.toResource { it.toModel() }
    }

    override suspend fun declineTodoItem(id: String): ExecutionResult<Unit> {
        val result = call { apiService.declineTodo(id) }
        return result.toResource {  }
    }

    override suspend fun deleteTodoItem(id: String): ExecutionResult<Unit> {
        val result = call { apiService.deletePersonalTodo(id) }
        return result.toResource {  }
    }

    override suspend fun editPersonalTodo(
        todoId: String,
        personalTodo: PersonalToDo
    ): ExecutionResult<TodoItem> {
        val result = call { apiService.editPersonalTodo(todoId, personalTodo.toEntity()) }
        return result.toResource { it.toModel() }
    }

    override suspend fun loadActionThemes(forceRefresh: Boolean): ExecutionResult<List<ActionTheme>> {
        // Serve cached themes unless a refresh is forced
        cachedThemes?.let {
            // When forceRefresh is true the cached list is ignored and the request below is made
            // even if a cache exists.
            if (!forceRefresh) return ExecutionResult.Success(it)
        }

        val result = call { apiService.getActionThemes() }

        return result.toResource { themesEntity ->
            val themes = themesEntity.hydraCollection.map { entity -> entity.toModel() }

            // The cache is written inside the mapping lambda, so it changes only when that lambda
            // runs. The stored value is a separate list from the one returned.
            cachedThemes = themes.toList()
            themes
        }
    }

    override suspend fun loadVelteRel(
        contactId: String,
        status: String
    ): ExecutionResult<TodoListResponse> {
        val response = call { apiService.getVelteRel(contactId,status) }
        return parseTodoResponse(response)
    }

    override suspend fun loadMoreVelteRel(nextUrl: String): ExecutionResult<TodoListResponse> {
        val response = call { apiService.getMoreVelteRel(nextUrl) }
        return parseTodoResponse(response)
    }

    override suspend fun loadTodoItemDetails(id: String): ExecutionResult<TodoItem> {
        val response = call { apiService.getTodo(id) }
        return response.toResource { it.toModel() }
    }

    override suspend fun loadTodos(params: LoadTodoItemsParams): ExecutionResult<TodoListResponse> {
        val response = call { apiService.getTodos(
            status = params.status,
            offset = params.offset,
            actionThemes = params.actionThemes,
            system = params.author?.let{ it == TodoAuthorType.SYSTEM },
            sorting = hashMapOf(params.sortBy.key to params.sortBy.order)
        ) }

        return parseTodoResponse(response)
    }

    override suspend fun setupReminderTime(
        remindAt: String?,
        todoId: String
    ): ExecutionResult<TodoItem> {
        // A null remindAt is still sent, wrapped in ReminderTimeEntity.
        val response = call { apiService.setupReminderTime(todoId, ReminderTimeEntity(remindAt)) }
        return response.toResource { it.toModel() }
    }

    /**
     * nextUrl is null whenever pagination is absent, which marks the last page for
     * loadMoreVelteRel callers.
     */
    private fun parseTodoResponse(response: ApiResult<HydraEntityCollection<ToDoItemEntity>>): ExecutionResult<TodoListResponse>{
        return response.toResource { collection ->
            TodoListResponse(
                todoList = collection.hydraCollection.map { it.toModel() },
                nextUrl = collection.pagination?.nextPage,
                totalItems = collection.totalItemsCount
            )
        }
    }
}
