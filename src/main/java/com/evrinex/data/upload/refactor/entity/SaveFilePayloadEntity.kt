package com.evrinex.data.upload.refactor.entity

/**
 * Body saving an uploaded file: its id from the signed post, name, path in the bucket and size in
 * bytes.
 */
data class SaveFilePayloadEntity(
    val file_id: String,
    val file_name: String,
    val path: String,
    val size: Long
)
