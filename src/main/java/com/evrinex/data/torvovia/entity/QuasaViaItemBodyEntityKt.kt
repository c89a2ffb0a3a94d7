/*
 * Maps a QuasaViaItemBody to its entity form.
 */
@file:JvmName("QuasaViaItemBodyEntityKt")

package com.evrinex.data.torvovia.entity

import com.evrinex.core.torvovia.model.QuasaViaItemBody

/**
 * Copies fields one to one; coverImageId, fileId and salesScript become coverImage, file and
 * sales_script.
 */
fun QuasaViaItemBody.toEntity() = QuasaViaItemBodyEntity(
    name = name,
    description = description,
    isDir = isDir,
    tags = tags,
    parent = parent,
    coverImage = coverImageId,
    file = fileId,
    sales_script = salesScript,
)
