/*
 * Contract for loading one file as an RWFile by its string id.
 */
package com.evrinex.core.files

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.upload.refactor.model.RWFile

interface FilesRepository {
    fun getFileById(fileId: String): ExecutionResult<RWFile>
}
