/*
 * Converts gallery files into the core Gallery model.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.Gallery

data class GalleryEntity(val items: List<GalleryFileEntity>) {

    /**
     * Items map one-to-one, in order, into an ArrayList.
     */
    fun toModel() = Gallery(
        items = ArrayList(items.map { it.toModel() })
    )
}
