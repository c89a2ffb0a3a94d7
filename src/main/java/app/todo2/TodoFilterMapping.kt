package app.todo2

import com.evrinex.core.oppmantodo.model.ActionTheme

/**
 * A null title or id becomes an empty string, so the filter never holds null.
 */
fun ActionTheme.toTodoFilter(selected: Boolean = false): TodoFilter =
    TodoFilter(
        filterTitle = title ?: "",
        id = id ?: "",
        isSelected = selected,
    )
