/*
 * Fetches one file by its id from FilesRepository, switching to the IO dispatcher so callers may
 * invoke it from the main thread.
 */
package com.evrinex.core.files

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.upload.refactor.model.RWFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFile(private val filesRepository: FilesRepository) {

    suspend operator fun invoke(fileId: String): ExecutionResult<RWFile> = withContext(Dispatchers.IO) {
        filesRepository.getFileById(fileId)
    }
}
