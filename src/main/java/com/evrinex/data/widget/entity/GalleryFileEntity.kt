package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.GalleryFile

/**
 * One image of a gallery widget.
 */
data class GalleryFileEntity(
    val url: String? = null
) {
    fun toModel() = GalleryFile(url = url)
}
