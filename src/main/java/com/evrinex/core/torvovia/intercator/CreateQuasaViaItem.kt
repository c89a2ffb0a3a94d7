/*
 * Creates an item by first uploading its cover and/or main file, then handing the body with the
 * returned file ids to the repository. invoke builds the upload list, and its size picks the path:
 * one upload goes through uploadSingleFile, two run concurrently in uploadMultipleFiles, and none
 * goes straight to the repository. Each upload passes through uploadFileToS3 on the IO dispatcher,
 * and an ApiError or NetworkError from an upload is returned without calling the repository.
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
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CreateQuasaViaItem(
    private val uploadFile: UploadFile,
    private val repository: TorvoViaRepository
) {

    /**
     * The cover is added before the main file, so when both are present the cover sits at index 0
     * and the main file at index 1, the order uploadMultipleFiles depends on. A body with isDir
     * set never uploads a main file, and a file without its MIME type is skipped.
     */
    private fun buildFileUploadList(body: QuasaViaItemBody): List<FileUpload> =
        buildList {
            if (body.cover != null && body.coverMimeType != null) {
                add(
                    FileUpload(
                        file = body.cover,
                        typeConfig = "dl_item_cover",
                        mimeType = body.coverMimeType
                    )
                )
            }
            if (!body.isDir && body.file != null && body.mimeType != null) {
                add(
                    FileUpload(
                        file = body.file,
                        typeConfig = "dl_item",
                        mimeType = body.mimeType
                    )
                )
            }
        }

    /**
     * The uploaded file's name is always taken from the File itself. The default progress callback
     * does nothing, which is how the cover upload runs when both files are sent.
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

    private suspend fun uploadSingleFile(
        body: QuasaViaItemBody,
        upload: FileUpload,
        onProgressChange: (Int) -> Unit
    ): ExecutionResult<TorvoViaItem> {
        val fileResult = uploadFileToS3(
            file = upload.file,
            mimeType = upload.mimeType,
            typeConfig = upload.typeConfig,
            onProgressChange = onProgressChange
        )

        return when (fileResult) {
            is ExecutionResult.Success -> {
                // The typeConfig string decides which id field receives the new file id, so it
                // must match the value written in buildFileUploadList.
                val fileId = fileResult.data.id
                // The single upload is either the cover or the main file
                val updatedBody =
                    if (upload.typeConfig == "dl_item_cover") body.copy(coverImageId = fileId)
                    else body.copy(fileId = fileId)
                repository.createQuasaViaItem(updatedBody)
            }

            is ExecutionResult.ApiError -> fileResult
            is ExecutionResult.NetworkError -> fileResult
        }
    }

    private suspend fun uploadMultipleFiles(
        body: QuasaViaItemBody, files: List<FileUpload>, onProgressChange: (Int) -> Unit
    ): ExecutionResult<TorvoViaItem> {
        return withContext(Dispatchers.IO) {
            // Both uploads run concurrently; progress is reported for the main file only
            val coverFileTask =
                async { uploadFileToS3(files[0].file, files[0].mimeType, files[0].typeConfig) }
            val fileTask = async {
                uploadFileToS3(
                    files[1].file,
                    files[1].mimeType,
                    files[1].typeConfig,
                    onProgressChange
                )
            }

            // Both uploads are awaited before any check, so a failure is only acted on after the
            // other upload finishes. When both fail, the cover's error wins because it comes first
            // in the list.
            val results = listOf(coverFileTask.await(), fileTask.await())
            val errorResult = results.firstOrNull { it !is ExecutionResult.Success }
            val uploadResultPairData: ExecutionResult<Pair<String?, String?>> = when (errorResult) {
                // These casts hold because a null errorResult means both results are Success.
                // Example: cover id "a" and file id "b" become Pair("a", "b"), then coverImageId
                // "a" and fileId "b".
                null -> ExecutionResult.Success(
                    data = Pair(
                        (results[0] as ExecutionResult.Success).data.id,
                        (results[1] as ExecutionResult.Success).data.id,
                    )
                )

                is ExecutionResult.ApiError -> errorResult
                is ExecutionResult.NetworkError -> errorResult
                else -> throw UnsupportedOperationException("unreachable case")
            }

            when (uploadResultPairData) {
                is ExecutionResult.Success -> {
                    val updatedBody = body.copy(
                        coverImageId = uploadResultPairData.data.first,
                        fileId = uploadResultPairData.data.second,
                    )
                    repository.createQuasaViaItem(updatedBody)
                }

                is ExecutionResult.ApiError -> uploadResultPairData
                is ExecutionResult.NetworkError -> uploadResultPairData
            }
        }
    }

    suspend operator fun invoke(
        body: QuasaViaItemBody,
        onProgressChange: (Int) -> Unit = {}
    ): ExecutionResult<TorvoViaItem> = withContext(Dispatchers.IO) {
        val filesToUpload = buildFileUploadList(body)
        // Example: a non-directory body with file and mimeType but no cover gives one upload and
        // the single path. Adding cover and coverMimeType gives two. A directory body with only a
        // cover gives one, and then the progress callback reports the cover upload.
        when (filesToUpload.size) {
            1 -> uploadSingleFile(
                body = body,
                upload = filesToUpload.first(),
                onProgressChange = onProgressChange
            )

            2 -> uploadMultipleFiles(
                body = body,
                files = filesToUpload,
                onProgressChange = onProgressChange
            )

            else -> repository.createQuasaViaItem(body)
        }
    }
}
