/*
 * Holds a file record parsed by Gson, with the JSON "@id" field mapped to hydraId, and copies it
 * field for field into the core RWFile model.
 */
package com.evrinex.data.upload.refactor.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.user.entity.UserEntity

data class RWFileEntity(
    @SerializedName("@id") val hydraId: String,
    val id: String,
    val original_name: String,
    val mime_type: String,
    val size: Long,
    val url: String,
    val storage: String?,
    val path: String?,
    val author: UserEntity?,
    val created_at: String
) {
    /**
     * A null author stays null instead of being converted.
     */
    fun toModel() = RWFile(
        hydraId,
        id,
        original_name,
        mime_type,
        size,
        url,
        storage,
        path,
        author?.toModel(),
        created_at
    )
}
