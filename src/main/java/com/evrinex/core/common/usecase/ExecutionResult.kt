package com.evrinex.core.common.usecase

import com.evrinex.core.common.model.error.ErrorResponse

/**
 * The outcome of every interactor and repository call: the payload, an HTTP error with its parsed
 * body, or a transport failure. Both failure kinds are [Error] and carry no payload type, so they
 * pass through unchanged as the result of any other call.
 */
sealed class ExecutionResult<out T> {
    data class Success<out T>(val data: T) : ExecutionResult<T>()

    sealed class Error : ExecutionResult<Nothing>()

    data class ApiError(
        val code: Int? = null,
        val modifiedResponse: String? = null,
        val error: ErrorResponse? = null
    ) : Error()

    data class NetworkError(val errorMessage: String?) : Error()
}
