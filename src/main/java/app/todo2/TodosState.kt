package app.todo2

import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel

sealed class TodosState {
    data object InitLoading : TodosState()

    data object NoData : TodosState()

    data object TodosLoading : TodosState()

    /**
     * Both positions default to null, so a plain result carries no scroll request.
     */
    data class Success(
        val todoItems: List<TodoUIModel>,
        val scrollToPosition: Int? = null,
        val restorePosition: Int? = null,
    ) : TodosState()

    data class Error(
        val message: String?,
        val todoItems: List<TodoUIModel>? = null,
    ) : TodosState()
}
