/*
 * Immutable holder for one item, flagged as directory or not, with a nullable parent id, optional
 * tag ids, and content and cover each given as string id, File or Uri.
 */
package com.evrinex.core.torvovia.model

import android.net.Uri
import java.io.File

data class QuasaViaItemBody(
    val identifier: Long,
    val name: String,
    val description: String? = null,
    val isDir: Boolean,
    val tags: List<Long>? = null,
    val parent: Long?,
    val mimeType: String? = null,
    val coverImageId: String? = null,
    val fileId: String? = null,
    val file: File? = null,
    val uri: Uri? = null,
    val cover: File? = null,
    val coverUri: Uri? = null,
    val coverMimeType: String? = null,
    val salesScript: String? = null
)
