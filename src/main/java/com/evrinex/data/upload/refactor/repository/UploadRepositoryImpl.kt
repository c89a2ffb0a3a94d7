/*
 * Carries out the upload steps against the backend and S3, and maps each network response into an
 * ExecutionResult of a core model. fetchS3PostSigned yields the S3PostSigned that both
 * uploadFileToS3 and saveFile take: the first posts the file as a multipart form to the presigned
 * action URL, and the second registers the stored file with the backend.
 */
package com.evrinex.data.upload.refactor.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.core.upload.refactor.model.S3PostSigned
import com.evrinex.core.upload.refactor.repository.UploadRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.UnauthorizedEvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.common.network.refactor.call
import com.evrinex.data.upload.refactor.entity.ProgressBody
import com.evrinex.data.upload.refactor.entity.SaveFilePayloadEntity
import java.io.File
import okhttp3.MultipartBody

internal class UploadRepositoryImpl(
    private val service: EvrinexService,
    private val unauthorizedService: UnauthorizedEvrinexService
) : UploadRepository {
    override suspend fun fetchS3PostSigned(
        fileName: String,
        mimeType: String
    ): ExecutionResult<S3PostSigned> = apiCall {
        service.fetchS3PostSigned(fileName, mimeType)
    }.toResource { it.toModel() }

    override suspend fun saveFile(
        signed: S3PostSigned,
        file: File,
        fileName: String
    ): ExecutionResult<RWFile> = apiCall {
        service.saveFile(
            SaveFilePayloadEntity(
                signed.fileId,
                fileName,
                "${signed.dbPath}${signed.s3Filename}",
                file.length()
            )
        )
    }.toResource { it.toModel() }

    override suspend fun uploadFileToS3(
        signed: S3PostSigned,
        file: File,
        mimeType: String,
        // The Java interface declares a raw Function1; the callers pass the upload percentage.
        progress: (Any?) -> Any?
    ): ExecutionResult<Unit> {
        // This copies the presigned inputs so that "key" can be set, overriding any "key" already
        // among them, without changing signed.formInputs.
        val attributes: MutableMap<String, String> = signed.formInputs.toMutableMap()
        attributes["key"] = signed.s3Key

        val bodyBuilder: MultipartBody.Builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        attributes.forEach { (k, v) -> bodyBuilder.addFormDataPart(k, v) }

        // The mime type is added only when the presigned inputs lack this exact, case-sensitive
        // field name.
        if (!attributes.containsKey("Content-Type")) {
            bodyBuilder.addFormDataPart("Content-Type", mimeType)
        }

        // The file part goes after every other field, because S3 POST uploads ignore fields placed
        // after the file.
        bodyBuilder.addFormDataPart("file", file.name, ProgressBody(file, mimeType) { progress(it) })
        val body = bodyBuilder.build()

        // The request goes through unauthorizedService, and any response body is discarded,
        // becoming Unit.
        return call { unauthorizedService.uploadFileToS3(signed.formAttributes.action, body) }
            .toResource { }
    }
}
