/*
 * Runs Retrofit requests, either blocking or suspending, and folds each one into an ApiResult:
 * caught IOExceptions become NetworkError, and handleResponse splits the returned Response into
 * success and HTTP error.
 */
@file:JvmName("ApiResultKt")

package com.evrinex.data.common.network.refactor

import com.evrinex.data.common.entity.error.refactor.parseError
import com.evrinex.data.common.entity.error.refactor.toEntity
import java.io.IOException
import retrofit2.Call
import retrofit2.Response

/**
 * The blocking variant also reports UnsupportedOperationException as NetworkError; other
 * exceptions propagate to the caller.
 */
fun <T> apiCall(apiCall: () -> Call<T>): ApiResult<T> {
    var response: Response<T>
    try {
        response = apiCall().execute()
    } catch (e: IOException) {
        return ApiResult.NetworkError(e.message)
    } catch (e: UnsupportedOperationException) {
        return ApiResult.NetworkError(e.message)
    }

    return handleResponse(response)
}

suspend fun <T> call(block: suspend () -> Response<T>): ApiResult<T> {
    var response: Response<T>

    try {
        response = block()
    } catch (e: IOException) {
        return ApiResult.NetworkError(e.message)
    }

    return handleResponse(response)
}

private fun <T> handleResponse(response: Response<T>): ApiResult<T> {
    if (response.isSuccessful) {
        val result = response.body()
        return if (result != null) {
            ApiResult.Success(result)
        } else {
            // A successful response with no body still yields Success, carrying null.
            @Suppress("UNCHECKED_CAST")
            ApiResult.Success(null as T)
        }
    }

    // Non-2xx path: the error body is parsed into an entity, and parseError's result on that
    // entity fills modifiedResponse.
    val errorEntity = response.errorBody().toEntity()
    return ApiResult.ApiError(response.code(), parseError(errorEntity), errorEntity)
}
