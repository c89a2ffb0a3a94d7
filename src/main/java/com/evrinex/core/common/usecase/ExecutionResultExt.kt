/*
 * Transforms the data of a successful ExecutionResult and passes ApiError and NetworkError through
 * unchanged. The zip overloads await two or three deferred results and call transform only when
 * every one is a Success.
 */
package com.evrinex.core.common.usecase

import kotlinx.coroutines.Deferred

/**
 * The when has no else, so it compiles only while Success, ApiError and NetworkError cover every
 * subtype.
 */
fun <T, R> ExecutionResult<out T>.map(transform: (T) -> R): ExecutionResult<R> = when (this) {
    is ExecutionResult.Success -> ExecutionResult.Success(transform(data))
    is ExecutionResult.ApiError -> this
    is ExecutionResult.NetworkError -> this
}

// Awaits both results in order; the first non-success result is returned as is.
suspend inline fun <T1, T2, R> zip(
    first: Deferred<ExecutionResult<out T1>>,
    second: Deferred<ExecutionResult<out T2>>,
    transform: (T1, T2) -> R
): ExecutionResult<R> {
    // Both are awaited before any check, so a failure in first still waits for second to finish.
    val r0 = first.await()
    val r1 = second.await()
    // Argument order decides which failure wins: if r0 is a NetworkError and r1 an ApiError, the
    // NetworkError is returned.
    return when (val err = listOf(r0, r1).firstOrNull { it !is ExecutionResult.Success }) {
        is ExecutionResult.ApiError -> err

        is ExecutionResult.NetworkError -> err

        // Null means every result is a Success, so these casts cannot fail.
        null -> ExecutionResult.Success(
            transform(
                (r0 as ExecutionResult.Success<T1>).data,
                (r1 as ExecutionResult.Success<T2>).data
            )
        )

        else -> throw UnsupportedOperationException("unreachable case")
    }
}

// Awaits all three results in order; the first non-success result is returned as is.
suspend inline fun <T1, T2, T3, R> zip(
    first: Deferred<ExecutionResult<out T1>>,
    second: Deferred<ExecutionResult<out T2>>,
    third: Deferred<ExecutionResult<out T3>>,
    transform: (t1: T1, t2: T2, t3: T3) -> R
): ExecutionResult<R> {
    val r0 = first.await()
    val r1 = second.await()
    val r2 = third.await()
    // A failing third is returned only when first and second both succeeded.
    return when (val err = listOf(r0, r1, r2).firstOrNull { it !is ExecutionResult.Success }) {
        is ExecutionResult.ApiError -> err

        is ExecutionResult.NetworkError -> err

        null -> ExecutionResult.Success(
            transform(
                (r0 as ExecutionResult.Success<T1>).data,
                (r1 as ExecutionResult.Success<T2>).data,
                (r2 as ExecutionResult.Success<T3>).data
            )
        )

        else -> throw UnsupportedOperationException("unreachable case")
    }
}
