/*
 * Pins down how ExecutionResult combines: map changes only a Success, and zip joins Deferred
 * results, returning the first error it finds in argument order.
 */
package com.evrinex.core.common.usecase

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ExecutionResultTest {

    @Test
    fun mapTransformsOnlyASuccessAndPassesErrorsOnAsTheyAre() {
        assertEquals(ExecutionResult.Success(6), ExecutionResult.Success(2).map { it * 3 })

        val apiError = ExecutionResult.ApiError(404, "not found")
        val networkError = ExecutionResult.NetworkError("offline")
        // The cast lets map take an Int lambda, and assertSame shows the error instance itself
        // comes back.
        assertSame(apiError, (apiError as ExecutionResult<Int>).map { it * 3 })
        assertSame(networkError, (networkError as ExecutionResult<Int>).map { it * 3 })
    }

    @Test
    fun zipCombinesSuccessesAndTheEarliestArgumentsErrorWins() = runBlocking {
        fun <T> done(result: ExecutionResult<T>) = CompletableDeferred(result)

        val combined = zip(done(ExecutionResult.Success(2)), done(ExecutionResult.Success("b"))) { n, s -> "$n$s" }
        assertEquals(ExecutionResult.Success("2b"), combined)

        val first = ExecutionResult.NetworkError("first")
        val second = ExecutionResult.ApiError(500, "second")
        assertSame(first, zip(done(first), done(second)) { _: Int, _: Int -> 0 })
        // With arguments Success, ApiError, NetworkError, the second argument's ApiError is
        // returned, even though a NetworkError follows it.
        assertSame(second, zip(done(ExecutionResult.Success(1)), done(second), done(first)) { _: Int, _: Int, _: Int -> 0 })
    }
}
