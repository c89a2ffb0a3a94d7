/*
 * Opens a stream to a url on the IO dispatcher through the Firebase-instrumented connection,
 * returning Success or NetworkError.
 */
package com.evrinex.core.torvefen.interactor

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.net.URL

class GetPdfStream {

    suspend operator fun invoke(url: String?): ExecutionResult<InputStream> {
        return withContext(Dispatchers.IO) {
            // A null or malformed url throws here too; any failure becomes NetworkError with the
            // exception message, or the exception class name if there is none.
            runCatching { FirebasePerfUrlConnection.openStream(URL(url)) }
                .map { inputStream -> ExecutionResult.Success(inputStream) }
                .getOrElse { throwable ->
                    ExecutionResult.NetworkError(throwable.message ?: throwable::class.java.simpleName)
                }
        }
    }
}
