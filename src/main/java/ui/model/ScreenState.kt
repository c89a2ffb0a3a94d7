package ui.model

sealed class ScreenState {
    data class Success(val details: List<Any>, val scrollPosition: Int? = null) : ScreenState()

    /**
     * An error may still carry list data alongside its nullable message.
     */
    data class Error(val message: String?, val data: List<Any>? = null) : ScreenState()
}
