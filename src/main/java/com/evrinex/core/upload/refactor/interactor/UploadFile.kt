package com.evrinex.core.upload.refactor.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.core.upload.refactor.model.S3PostSigned
import com.evrinex.core.upload.refactor.repository.UploadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Upload runs three steps in order: fetch signed post data, upload to S3, then save. The first
 * failing step's result is returned and the later steps never run.
 */
class UploadFile(
    private val repository: UploadRepository,
) {
    suspend operator fun invoke(
        typeConfig: String,
        fileName: String,
        file: File,
        mimeType: String,
        onProgressChange: (percentage: Int) -> Unit = { },
    ): ExecutionResult<RWFile> =
        withContext(Dispatchers.IO) { fetchS3PostSigned(typeConfig, fileName, file, mimeType, onProgressChange) }

    /**
     * Obtains the signed post data needed to upload the file to s3, then uploads it
     * @param typeConfig the upload type configuration
     * @param fileName String with the file name
     * @param file the file to upload to the s3 server
     * @param mimeType the file mimetype (i.e. image/jpeg, video/mp4...)
     * @param onProgressChange receives the upload progress
     */
    private suspend fun fetchS3PostSigned(
        typeConfig: String,
        fileName: String,
        file: File,
        mimeType: String,
        onProgressChange: (percentage: Int) -> Unit
    ): ExecutionResult<RWFile> {
        // Upload to S3 needs the signed data, so it only starts after this call succeeds.
        return when (val response = repository.fetchS3PostSigned(typeConfig, fileName)) {
            is ExecutionResult.Success -> uploadFileToS3(response.data, fileName, file, mimeType, onProgressChange)
            is ExecutionResult.ApiError -> response
            is ExecutionResult.NetworkError -> response
        }
    }

    /**
     * Performs the call to the s3 server to upload the file
     * @param signed it contains the values to sign the file in s3 server
     * @param file the file to upload to the s3 server
     * @param mimeType the file mimetype (i.e. image/jpeg, video/mp4...)
     * @param onProgressChange receives the upload progress
     */
    private suspend fun uploadFileToS3(
        signed: S3PostSigned,
        fileName: String,
        file: File,
        mimeType: String,
        onProgressChange: (percentage: Int) -> Unit
    ): ExecutionResult<RWFile> {
        // The upload's success payload is ignored; saving reuses the same signed data and file,
        // under the name the user picked.
        return when (val response = repository.uploadFileToS3(signed, file, mimeType, onProgressChange)) {
            is ExecutionResult.Success -> saveFile(signed, file, fileName)
            is ExecutionResult.ApiError -> response
            is ExecutionResult.NetworkError -> response
        }
    }

    /**
     * Saves the uploaded file through the repository
     */
    private suspend fun saveFile(
        signed: S3PostSigned,
        file: File,
        fileName: String
    ): ExecutionResult<RWFile> {
        // Only reached after a successful upload, so the repository sees a file already stored in
        // S3.
        return repository.saveFile(signed, file, fileName)
    }
}
