package com.evrinex.evrinex.core.common.view.refactor.state

/**
 * The state of one thing a screen loads: [Loading], [Loaded] with its data, or [Error] with the
 * message to show. Screens read the data as data or value, and the message as message or error.
 */
sealed class LoadableState<out T> {
    object Loading : LoadableState<Nothing>()

    data class Loaded<out T>(val data: T) : LoadableState<T>() {
        val value: T get() = data
    }

    data class Error(val message: String?) : LoadableState<Nothing>() {
        val error: String? get() = message
    }
}
