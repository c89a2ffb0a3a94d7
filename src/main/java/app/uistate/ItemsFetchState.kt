/*
 * Fetch result for a list: idle, completed with items, or error.
 */
package app.uistate

sealed class ItemsFetchState {
    object Idle: ItemsFetchState()
    data class Completed<T>(val items: List<T>) : ItemsFetchState()
    data class Error(val message: String) : ItemsFetchState()
}
