/*
 * Screen state: loading, success carrying any data, or error with optional code, message and data.
 */
package ui.state

sealed class UiState {
    object Loading : UiState()

    data class Success(
        val data: Any?
    ) : UiState()

    data class Error(
        val code: Int? = null,
        val message: String? = null,
        val data: Any? = null
    ) : UiState()
}
