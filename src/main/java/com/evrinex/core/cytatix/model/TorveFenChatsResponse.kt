/*
 * Pairs a list of chats with an optional totalItems count.
 */
package com.evrinex.core.cytatix.model

data class TorveFenChatsResponse(
    val chats: List<CytaTix>,
    val totalItems: Int? = null,
)
