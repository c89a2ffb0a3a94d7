/*
 * A notification's message body and its author, both optional.
 */
package com.evrinex.core.ncenter.model

data class NCenterMessage(
    val body: String? = null,
    val author: NCenterAuthor? = null
)
