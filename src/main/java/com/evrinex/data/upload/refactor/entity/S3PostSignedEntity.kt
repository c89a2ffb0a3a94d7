package com.evrinex.data.upload.refactor.entity

import com.evrinex.core.upload.refactor.model.S3PostSigned

/**
 * A pre-signed S3 POST: where to send the form (form_attributes.action), the form fields to send
 * with the file, and the file id and path the upload is saved under afterwards.
 */
data class S3PostSignedEntity(
    val file_id: String,
    val db_path: String? = null,
    val s3_filename: String? = null,
    val s3_key: String,
    val form_inputs: Map<String, String>? = null,
    val form_attributes: FormAttributesEntity
) {
    fun toModel() = S3PostSigned(
        fileId = file_id,
        dbPath = db_path.orEmpty(),
        s3Filename = s3_filename.orEmpty(),
        s3Key = s3_key,
        formInputs = form_inputs.orEmpty(),
        formAttributes = S3PostSigned.FormAttributes(form_attributes.action)
    )

    data class FormAttributesEntity(val action: String)
}
