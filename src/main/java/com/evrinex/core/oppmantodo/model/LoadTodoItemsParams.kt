/*
 * Query parameters for loading to-do items, where only status lacks a default.
 */
package com.evrinex.core.oppmantodo.model

data class LoadTodoItemsParams(
    val sortBy: TodoSortOrder = TodoSortOrder.EXPIRING_FIRST,
    val actionThemes: List<String> = listOf(),
    val status: String,
    val offset: Int = 0,
    val author: TodoAuthorType? = null,
) {

    /**
     * Sort order, offset and status don't count as filters here.
     */
    fun isFiltersEmpty(): Boolean {
        return actionThemes.isEmpty() && author == null
    }
}
