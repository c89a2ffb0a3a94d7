/*
 * Load result for a list: loading, completed items, or error.
 */
package app.uistate

sealed class ItemsLoadState {
    object Loading : ItemsLoadState()
    data class Completed<out T>(val items: List<T>) : ItemsLoadState()
    data class Error(val message: String) : ItemsLoadState()
}
