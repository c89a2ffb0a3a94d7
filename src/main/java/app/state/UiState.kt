package app.state

/**
 * What a screen shows while it loads one thing: [Loading], then either the [Loaded] data or an [Error]
 * with the message to show (and, where a screen keeps showing older data, that data).
 */
sealed class UiState<out T> {
    object Loading : UiState<Nothing>()

    data class Loaded<out T>(val data: T) : UiState<T>()

    data class Error<out T>(val message: String? = null, val data: T? = null) : UiState<T>()
}
