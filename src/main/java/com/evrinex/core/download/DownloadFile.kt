package com.evrinex.core.download

import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * Downloads a file from a given URL.
 *
 * @property downloadRepository The repository for downloading files.
 */
class DownloadFile(
    private val downloadRepository: DownloadRepository,
) {
    /**
     * Runs on Dispatchers.IO. The caller owns the returned ResponseBody and must close it, as
     * OkHttp requires.
     */
    suspend operator fun invoke(fileUrl: String): ExecutionResult<ResponseBody> = withContext(Dispatchers.IO) {
        downloadRepository.downloadFileFromUrl(fileUrl = fileUrl)
    }
}
