package com.evrinex.data.download

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.download.DownloadRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import okhttp3.ResponseBody

/**
 * Streams a file from any URL through the authorized client; the caller reads and closes the body.
 */
class DownloadRepositoryImpl(private val service: EvrinexService) : DownloadRepository {

    override fun downloadFileFromUrl(fileUrl: String): ExecutionResult<ResponseBody> =
        apiCall { service.downloadFileFrom(fileUrl) }.toResource { it }
}
