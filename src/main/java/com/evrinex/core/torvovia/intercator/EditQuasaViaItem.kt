/*
 * Edits an item, first uploading a new cover file when one is supplied. invoke chooses the path:
 * when both cover and coverMimeType are set, uploadSingleFile uploads the file through UploadFile
 * and, on success, edits the item with the uploaded file's id as coverImageId. Otherwise the body
 * goes straight to the repository. An ApiError or NetworkError from the upload is returned, and
 * the edit is not attempted.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.model.FileUpload
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.core.upload.refactor.model.RWFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditQuasaViaItem(
    private val uploadFile: UploadFile,
    private val repository: TorvoViaRepository
) {

    /**
     * onProgressChange defaults to a no-op and is only passed on to the upload, so a plain edit
     * reports no progress.
     */
    suspend operator fun invoke(
        id: Long,
        body: QuasaViaItemBody,
        onProgressChange: (Int) -> Unit = {}
    ): ExecutionResult<TorvoViaItem> = withContext(Dispatchers.IO) {
        // Both fields must be non-null, so a cover without a mime type skips the upload and the
        // body is sent unchanged.
        if (body.cover != null && body.coverMimeType != null) {
            uploadSingleFile(
                id,
                body,
                FileUpload(
                    file = body.cover,
                    mimeType = body.coverMimeType,
                    typeConfig = "dl_item_cover"
                ), onProgressChange
            )
        } else {
            repository.editQuasaViaItem(id, body)
        }
    }

    private suspend fun uploadSingleFile(
        id: Long,
        body: QuasaViaItemBody,
        fileUpload: FileUpload,
        onProgressChange: (Int) -> Unit
    ): ExecutionResult<TorvoViaItem> {
        return uploadFileToS3(
            fileUpload.file,
            fileUpload.mimeType,
            fileUpload.typeConfig,
            onProgressChange
        ).run {
            when (this) {
                is ExecutionResult.ApiError -> this
                is ExecutionResult.NetworkError -> this
                is ExecutionResult.Success -> {
                    repository.editQuasaViaItem(
                        id,
                        body.copy(
                            coverImageId = data.id
                        )
                    )
                }
            }
        }
    }

    /**
     * typeConfig is always dl_item_cover here, and the file name sent is the local file's own
     * name.
     */
    private suspend fun uploadFileToS3(
        file: File,
        mimeType: String,
        typeConfig: String,
        onProgressChange: (Int) -> Unit = {}
    ): ExecutionResult<RWFile> = withContext(Dispatchers.IO) {
        uploadFile(
            typeConfig = typeConfig,
            fileName = file.name,
            file = file,
            mimeType = mimeType,
            onProgressChange = onProgressChange
        )
    }

}
