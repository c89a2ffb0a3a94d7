/*
 * Immutable bundle of a local File with its typeConfig and mimeType strings, all required.
 */
package com.evrinex.core.torvovia.model

import java.io.File

data class FileUpload(
    val file: File,
    val typeConfig: String,
    val mimeType: String
)
