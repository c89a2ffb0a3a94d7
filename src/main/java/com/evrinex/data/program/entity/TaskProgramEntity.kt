/*
 * Maps a task program from the API to the core TaskProgram and keeps the JSON-LD "@id" as hydraId.
 */
package com.evrinex.data.program.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.program.model.TaskProgram

/**
 * A task program; a missing title maps to "".
 */
data class TaskProgramEntity(
    @SerializedName("@id")
    val hydraId: String? = null,
    val id: Long? = null,
    val title: String? = null,
    val description: String? = null,
    val cover: String? = null
) {
    /**
     * Only title gets a default (""); id, description, cover and hydraId stay nullable.
     */
    fun toModel() = TaskProgram(
        id = id,
        title = title.orEmpty(),
        description = description,
        cover = cover,
        hydraId = hydraId
    )
}
