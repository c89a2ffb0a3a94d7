/*
 * List state: idle, received items with covariant type, or error.
 */
package app.uistate

sealed class ItemsState {
    object Idle: ItemsState()
    data class Received<out T>(val items: List<T>) : ItemsState()
    data class Error(val message: String) : ItemsState()
}
