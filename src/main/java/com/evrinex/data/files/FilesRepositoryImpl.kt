/*
 * Loads one uploaded file's metadata by id through the service and maps it to the core RWFile.
 */
package com.evrinex.data.files

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.files.FilesRepository
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

class FilesRepositoryImpl(private val service: EvrinexService) : FilesRepository {

    /**
     * The call goes through apiCall, and toResource maps the returned entity with its toModel.
     */
    override fun getFileById(fileId: String): ExecutionResult<RWFile> =
        apiCall { service.getFileById(fileId) }.toResource { it.toModel() }
}
