package app.todo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.todo2.ThemeFilterAction
import app.todo2.TodoFilter
import app.todo2.TodosState
import app.todo2.toTodoFilter
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.ToDoItemsAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.usecase.GetConfigurationParams
import com.evrinex.core.oppmantodo.interactor.CompleteTodoItem
import com.evrinex.core.oppmantodo.interactor.DeclineTodoItem
import com.evrinex.core.oppmantodo.interactor.DeleteTodoItem
import com.evrinex.core.oppmantodo.interactor.LoadActionThemes
import com.evrinex.core.oppmantodo.interactor.LoadTodoItems
import com.evrinex.core.oppmantodo.model.LoadTodoItemsParams
import com.evrinex.core.oppmantodo.model.TodoAuthorType
import com.evrinex.core.oppmantodo.model.TodoListResponse
import com.evrinex.core.oppmantodo.model.TodoSortOrder
import com.evrinex.core.signup.iteractor.UpdateToDoSortOrder
import com.evrinex.core.signup.model.ConfigParametersBody
import com.evrinex.core.signup.model.toKeyString
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import app.contacts.mapping.ShareSource
import app.contacts.mapping.TodoItemMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The suppression covers lambdas such as the if/else in declineTodo, whose branches have different
 * types and are widened to Any for the suspend () -> Any request.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
class TodoListViewModel(
    private val loadTodoItems: LoadTodoItems,
    private val loadActionThemes: LoadActionThemes,
    private val translationsManager: TranslationsManager,
    private val completeTodoItem: CompleteTodoItem,
    private val declineTodo: DeclineTodoItem,
    private val deleteTodoItem: DeleteTodoItem,
    private val getConfigurationParams: GetConfigurationParams,
    private val updateToDoSortOrder: UpdateToDoSortOrder,
    private val toDoItemsAnalytics: ToDoItemsAnalytics
) : ViewModel() {

    /**
     * Each loadTodoItems call cancels and replaces this first-page job; refresh does nothing while
     * it is still active.
     */
    private var loadTodoJob: Job? = null
    /**
     * loadTodoItems cancels this next-page job so that an older page is not appended to a freshly
     * cleared list.
     */
    private var refreshTodoJob: Job? = null
    private var pendingActionJob: Job? = null
    /**
     * At most one action is pending, because queuePendingAction first flushes any earlier one.
     */
    private var pendingAction: PendingTodoAction? = null

    private val _todoItems = SingleLiveEvent<TodosState>()
    val todosState: LiveData<TodosState> = _todoItems

    private val _themeFilters = SingleLiveEvent<ThemeFilterAction>()
    val themeFilters: LiveData<ThemeFilterAction> = _themeFilters

    private val _sortOrder = SingleLiveEvent<TodoSortOrder>()
    val sortOrder: LiveData<TodoSortOrder> = _sortOrder

    private val todoItems: MutableList<TodoUIModel> = mutableListOf()
    /**
     * offset is set back to 0 for every first-page load and set to the list size for the next
     * page.
     */
    var loadTodoItemsParams = LoadTodoItemsParams(status = "new")
        private set
    var themes: List<TodoFilter> = listOf()
        private set
    private val mutex = Mutex()

    /**
     * lazy, so the translation is looked up only when themes are first loaded; this entry always
     * comes first in themes.
     */
    private val noTheme by lazy {
        TodoFilter("- ${translationsManager.getTranslatedValue(R.string.label_no_action_theme)} -", "null", false)
    }

    /**
     * Drops the queued request without running it; only undo uses this.
     */
    private fun cancelPendingJob() {
        pendingActionJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        pendingActionJob = null
        pendingAction = null
    }

    // Runs the queued request at once instead of waiting for its delay.
    fun cancelPendingAction() {
        if (pendingAction != null) {
            pendingActionJob?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
            val job = pendingAction?.request
            pendingAction = null
            // NonCancellable lets the request finish once it has started, even if viewModelScope
            // is cancelled during the call.
            viewModelScope.launch {
                mutex.withLock {
                    withContext(NonCancellable) {
                        job?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Also counts the same params as changed while an Error state is shown, so reapplying a filter
     * retries the load. For example, sortBy with the current order after an error reloads, returns
     * true and saves the order.
     */
    private fun filterParamsChanged(loadTodoItemsParams: LoadTodoItemsParams): Boolean {
        val isLoadedContent = _todoItems.value !is TodosState.Error
        val valueChanged = this.loadTodoItemsParams != loadTodoItemsParams || !isLoadedContent

        if (valueChanged) {
            this.loadTodoItemsParams =
                loadTodoItemsParams.copy(offset = 0)
            loadTodoItems(false)
        }
        return valueChanged
    }

    private fun mapResponse(
        response: TodoListResponse
    ): List<TodoUIModel> {
        // One timestamp is used for the whole page, so every item in it is mapped against the same
        // time.
        val currentTime = System.currentTimeMillis()
        val updatedList = response.todoList.map { todo ->
            TodoItemMapper.map(todo, currentTime)
        }
        todoItems.addAll(updatedList)

        // If totalItems is 45 and 20 items are held, the placeholder is added; a null total counts
        // as 0, so no placeholder is added.
        if (todoItems.size < (response.totalItems ?: 0)) {
            todoItems.add(TodoUIModel.empty)
        }


        return todoItems.distinctBy { it.itemId }
    }

    private fun loadTodoItems(clearSelectedFilters: Boolean = true, selectedId: String? = null) {
        loadTodoJob?.cancel()
        refreshTodoJob?.cancel()
        loadTodoJob = viewModelScope.launch {
            todoItems.clear()
            _todoItems.value =
                if (clearSelectedFilters) TodosState.InitLoading else TodosState.TodosLoading
            // The lock is held across the network call, so a flushed pending request waits for the
            // load, or the load waits for the request.
            mutex.withLock {
                _todoItems.value = when (val result = loadTodoItems.invoke(loadTodoItemsParams)) {
                    is ExecutionResult.Success -> {
                        val isNoData = result.data.todoList.isEmpty() && (clearSelectedFilters || loadTodoItemsParams.isFiltersEmpty())
                        if (isNoData) {
                            TodosState.NoData
                        } else {
                            val mappedItems = mapResponse(result.data)

                            // Falls back to position 0 when no id is given or the item is not on
                            // the first page.
                            val selectedIndex = selectedId?.let { id ->
                                todoItems.indexOfFirst { it.itemId == id }.takeIf { it != -1 }
                            } ?: 0

                            TodosState.Success(
                                todoItems = mappedItems,
                                scrollToPosition = selectedIndex
                            )
                        }
                    }
                    is ExecutionResult.ApiError -> TodosState.Error(result.modifiedResponse, emptyList())
                    is ExecutionResult.NetworkError -> TodosState.Error(result.errorMessage, emptyList())
                }
            }
        }
    }

    private fun removeLoadingItem() {
        // Compared by equality with the shared placeholder, so only the trailing marker is
        // removed.
        if (todoItems.lastOrNull() == TodoUIModel.empty) {
            todoItems.removeAt(todoItems.size - 1)
        }
    }

    fun loadSortOrder() {
        viewModelScope.launch {
            _todoItems.value = TodosState.InitLoading
            when (val result = getConfigurationParams.invoke()) {
                is ExecutionResult.Success -> {
                    val filterKey = ConfigParametersBody.Key.TO_DO_FILTER.toKeyString()
                    // Falls back to EXPIRING_FIRST when the key is missing, its value is not a
                    // String, or byConfigValue returns null.
                    val currentOrder =
                        TodoSortOrder.byConfigValue(result.data.firstOrNull { it.key == filterKey }?.value as? String)
                            ?: TodoSortOrder.EXPIRING_FIRST
                    _sortOrder.postValue(currentOrder)
                    loadTodoItemsParams = loadTodoItemsParams.copy(sortBy = currentOrder)
                    // Called with clearSelectedFilters left true, so this first load shows
                    // InitLoading and may end in NoData.
                    loadTodoItems()
                }
                is ExecutionResult.ApiError -> _todoItems.value = TodosState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError ->  _todoItems.value = TodosState.Error(result.errorMessage)
            }
        }
    }

    // Delays the request so that undoPendingAction can still take it back.
    private fun schedulePendingAction(multiple: Boolean) {
        pendingActionJob = viewModelScope.launch {
            // A single action has no delay: its request runs as soon as the coroutine is
            // dispatched.
            if (multiple) {
                delay(5000)
            }
            if (this.isActive) {
                val request = pendingAction?.request
                // Cleared before the call, so an undo made while the request is in flight finds
                // nothing to restore.
                pendingAction = null
                request?.invoke()
            }
        }
    }

    private fun queuePendingAction(
        todoItem: TodoUIModel, position: Int, multiple: Boolean, func: suspend () -> Any
    ) {
        // Any earlier pending action is sent at once rather than dropped.
        cancelPendingAction()
        todoItems.remove(todoItem)
        _todoItems.value = TodosState.Success(todoItems.toList())

        pendingAction = PendingTodoAction(todoItem, position, func)
        schedulePendingAction(multiple)
    }

    /**
     * With 20 items and the placeholder held, the placeholder is removed, the offset becomes 20
     * and the new page is appended. Errors keep the current items in the state.
     */
    fun refreshItems() {
        refreshTodoJob = viewModelScope.launch {
            removeLoadingItem()
            loadTodoItemsParams =
                loadTodoItemsParams.copy(offset = todoItems.size)
            when (val result = loadTodoItems.invoke(loadTodoItemsParams)) {
                is ExecutionResult.Success -> {
                    _todoItems.value = TodosState.Success(mapResponse(result.data))
                }
                is ExecutionResult.ApiError -> _todoItems.value = TodosState.Error(result.modifiedResponse, todoItems.toList())
                is ExecutionResult.NetworkError -> _todoItems.value = TodosState.Error(result.errorMessage, todoItems.toList())
            }
        }
    }

    fun loadThemes() {
        viewModelScope.launch {
            // Only a Success with non-null data updates themes; on failure the old themes stay and
            // no event is posted.
            val result = loadActionThemes.invoke(true)
            if (result is ExecutionResult.Success) {
                result.data?.let { list ->
                    themes = listOf(noTheme) + list.map { theme ->
                        theme.toTodoFilter()
                    }
                    _themeFilters.value = ThemeFilterAction.ThemesLoaded(themes)

                }
            }
        }
    }

    fun filterByAuthor(authorType: TodoAuthorType?) {
        // A null author matches what clearThemeFilter sets.
        filterParamsChanged(loadTodoItemsParams.copy(author = authorType))
    }

    fun completeTodo(todo: TodoUIModel, position: Int, multiple: Boolean = true) {
        queuePendingAction(todo, position, multiple) {
            // Analytics are logged when the request runs, not when the item is queued, so an
            // undone action is never logged.
            toDoItemsAnalytics.completeTodoItem(todo.getAnalyticsParams())
            return@queuePendingAction completeTodoItem.invoke(todo.itemId.orEmpty())

        }
    }

    fun declineTodo(todo: TodoUIModel, position: Int, multiple: Boolean = true) {
        queuePendingAction(todo, position, multiple) {
            // Personal items are deleted without an analytics event; all others are declined and
            // logged.
            if (todo.type == ShareSource.PERSONAL) {
                deleteTodoItem.invoke(todo.itemId.orEmpty())
            } else {
                toDoItemsAnalytics.declineTodoItem(todo.getAnalyticsParams())
                return@queuePendingAction declineTodo.invoke(todo.itemId.orEmpty())
            }
        }
    }

    fun selectThemes(selectedThemeIds: List<String?>) {
        val selected = mutableListOf<TodoFilter>()
        themes.forEach {
            it.isSelected = selectedThemeIds.contains(it.id)
            if (it.isSelected) {
                selected.add(it)
            }
        }
        _themeFilters.postValue(ThemeFilterAction.FiltersChanged(selected))
        filterParamsChanged(
            loadTodoItemsParams.copy(actionThemes = selectedThemeIds.filterNotNull())
        )
    }

    fun clearThemeFilter() {
        themes.forEach { it.isSelected = false }
        _themeFilters.postValue(ThemeFilterAction.FiltersChanged(emptyList()))
        // Also clears the author filter but keeps sortBy. Unlike filterParamsChanged, this always
        // reloads even if nothing changed.
        loadTodoItemsParams =
            loadTodoItemsParams.copy(actionThemes = emptyList(), offset = 0, author = null)
        loadTodoItems(false)
    }

    fun sortBy(sortOption: TodoSortOrder) {
        val changed = filterParamsChanged(
            loadTodoItemsParams.copy(sortBy = sortOption)
        )
        // The order is saved only after a real change or an error retry.
        if (changed) {
            updateSortOrder(sortOption)
        }
    }

    fun refresh(selectedId: String? = null) {
        if (loadTodoJob?.isActive == true) {
            return
        }

        // Themes are requested only while no theme event has been posted yet.
        if (_themeFilters.value == null) {
            loadThemes()
        }

        loadTodoItemsParams = loadTodoItemsParams.copy(offset = 0)
        // InitLoading and NoData are possible only when no filters are set and the list is empty.
        val clear = loadTodoItemsParams.isFiltersEmpty() && todoItems.isEmpty()
        loadTodoItems(clear, selectedId)
    }

    fun undoPendingAction() {
        pendingAction?.let {
            // If the list has shrunk, the index is limited to its size: position 7 with 5 items
            // inserts at 5, the end.
            val index = it.index.coerceAtMost(todoItems.size)
            todoItems.add(index, it.todo)
            cancelPendingJob()
            _todoItems.value = TodosState.Success(todoItems.toList(), restorePosition = index)
        }
    }

    fun updateContact(contactUIModel: ContactUIModel) {
        // Elements are replaced with set, which does not change the list's size during the loop. A
        // contact match takes precedence over a relatedUser match. Nothing is published here;
        // notifyItemsChanged does that.
        todoItems.forEachIndexed { index, todo ->
            if (todoItems[index].contact?.id == contactUIModel.id) {
                todoItems[index] = todoItems[index].copy(
                    contact = todoItems[index].contact?.copy(markTypes = contactUIModel.markTypes)
                )
            } else if (todoItems[index].relatedUser?.id == contactUIModel.relatedUserId) {
                todoItems[index] = todoItems[index].copy(
                    relatedUser = todoItems[index].relatedUser?.copy(markTypes = contactUIModel.markTypes)
                )
            }
        }
    }

    fun updateTodo(todo: TodoUIModel) {
        val index = todoItems.indexOfFirst { it.itemId == todo.itemId }
        if (index != -1) {
            // Sets a new localId on the given object before it replaces the old entry; an unknown
            // itemId does nothing.
            todo.localId = System.currentTimeMillis()
            todoItems[index] = todo
            _todoItems.value = TodosState.Success(todoItems.toList())
        }
    }

    fun notifyItemsChanged() {
        _todoItems.value = TodosState.Success(todoItems.toList())
    }

    /**
     * The call is not awaited and its result is ignored.
     */
    private fun updateSortOrder(order: TodoSortOrder): Job =
        viewModelScope.launch {
            updateToDoSortOrder.invoke(order)
        }

    /**
     * index is the caller's list position, used by undoPendingAction to reinsert the item.
     */
    private data class PendingTodoAction(
        val todo: TodoUIModel,
        val index: Int,
        val request: suspend () -> Any
    )
}
