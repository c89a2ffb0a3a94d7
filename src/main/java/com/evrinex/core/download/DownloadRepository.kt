/*
 * Contract for fetching a file's raw response body by URL.
 */
package com.evrinex.core.download

import com.evrinex.core.common.usecase.ExecutionResult
import okhttp3.ResponseBody

interface DownloadRepository {
    fun downloadFileFromUrl(fileUrl: String): ExecutionResult<ResponseBody>
}
