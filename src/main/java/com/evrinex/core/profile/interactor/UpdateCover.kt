/*
 * Uploads a file under the "user_cover" type config, reporting progress through onProgressChange,
 * and then passes the uploaded file's id to ProfileRepository.updateCover, all on Dispatchers.IO.
 * A failed upload is returned at once without touching the repository. Success needs both steps to
 * succeed, and then yields the upload's RWFile result.
 */
package com.evrinex.core.profile.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.repository.ProfileRepository
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.core.upload.refactor.model.RWFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCover(
    private val uploadFile: UploadFile,
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(
        fileName: String,
        file: File,
        mimeType: String,
        onProgressChange: (progress: Int) -> Unit = {}
    ): ExecutionResult<RWFile> {
        return withContext(Dispatchers.IO) {
            val result = uploadFile(
                typeConfig = "user_cover",
                fileName = fileName,
                file = file,
                mimeType = mimeType,
                onProgressChange = onProgressChange
            )
            if (result is ExecutionResult.Success) {
                val id = result.data.id
                // If the upload's id is null, an empty string is passed instead, so updateCover
                // still runs.
                when (val updateResult = repository.updateCover(id.orEmpty())) {
                    is ExecutionResult.Success -> {
                        result
                    }

                    is ExecutionResult.ApiError -> {
                        // Either error from the cover update replaces the successful upload
                        // result, so the caller sees the update as failed.
                        updateResult
                    }

                    is ExecutionResult.NetworkError -> {
                        updateResult
                    }
                }
            } else {
                result
            }
        }
    }
}
