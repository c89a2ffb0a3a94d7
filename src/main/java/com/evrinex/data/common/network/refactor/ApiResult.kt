/*
 * Wraps a remote call's outcome as success, HTTP error or transport failure, and converts it to
 * the core ExecutionResult, transforming only the success payload.
 */
package com.evrinex.data.common.network.refactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.data.common.entity.error.refactor.ErrorResponseEntity

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class ApiError<T>(
        val code: Int? = null,
        val modifiedResponse: String? = null,
        val errorEntity: ErrorResponseEntity? = null
    ) : ApiResult<T>()

    data class NetworkError<T>(val errorMessage: String?) : ApiResult<T>()

    /**
     * The transform runs only for Success; the error entity is converted with toModel only when it
     * is present.
     */
    infix fun <R> toResource(transformSuccess: (T) -> R): ExecutionResult<R> {
        return when (this) {
            is Success -> ExecutionResult.Success(transformSuccess.invoke(data))
            is ApiError -> ExecutionResult.ApiError(code, modifiedResponse, errorEntity?.toModel())
            is NetworkError -> ExecutionResult.NetworkError(errorMessage)
        }
    }
}
