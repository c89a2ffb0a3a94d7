/*
 * Holds a message body and an optional author. A null author stays null and is not mapped.
 */
package com.evrinex.data.ncenter.entity

import com.evrinex.core.ncenter.model.NCenterMessage

data class NCenterMessageEntity(val body: String? = null, val author: NCenterAuthorEntity? = null) {
    fun toModel() = NCenterMessage(body, author?.toModel())
}
