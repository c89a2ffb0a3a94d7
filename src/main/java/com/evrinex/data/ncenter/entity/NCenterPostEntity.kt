/*
 * Holds a post reference from notification JSON. The core post takes post_id and post_type when
 * they are present, and otherwise falls back to id and type.
 */
package com.evrinex.data.ncenter.entity

import com.evrinex.core.ncenter.model.NCenterPost

data class NCenterPostEntity(
    val title: String? = null,
    val id: Long? = null,
    val type: String? = null,
    val post_id: Long? = null,
    val post_type: String? = null,
) {
    fun toModel() = NCenterPost(
        title,
        post_id ?: id,
        post_type ?: type,
    )
}
