package com.evrinex.core.upload.refactor.model

/**
 * A pre-signed S3 POST: the form fields and action to upload to, and where the file then lives.
 */
data class S3PostSigned(
    val fileId: String,
    val dbPath: String,
    val s3Filename: String,
    val s3Key: String,
    val formInputs: Map<String, String>,
    val formAttributes: FormAttributes
) {
    data class FormAttributes(val action: String)
}
