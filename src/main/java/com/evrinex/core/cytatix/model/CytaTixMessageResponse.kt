/*
 * Pairs a list of messages with an optional totalItems count.
 */
package com.evrinex.core.cytatix.model

data class CytaTixMessageResponse(
    val messages: List<CytaTixMessage>,
    val totalItems: Int? = null,
)
