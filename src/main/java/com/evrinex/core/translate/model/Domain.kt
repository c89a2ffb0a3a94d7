/*
 * A named group of translation messages; either may be null.
 */
package com.evrinex.core.translate.model

data class Domain(
    val domainName: String?,
    val messages: List<Message>?
)
