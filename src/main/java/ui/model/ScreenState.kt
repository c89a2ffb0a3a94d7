/*
 * Screen outcome: items with an optional scroll position, or an error message with optional data.
 */
package ui.model

sealed class ScreenState {
    data class SuccessState(val details: List<Any>, val scrollPosition: Int? = null) : ScreenState()

    data class ErrorState(val message: String?, val data: List<Any>? = null) : ScreenState()
}
