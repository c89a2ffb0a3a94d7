/*
 * Name parts of a notification's author; each is optional and defaults to null.
 */
package com.evrinex.core.ncenter.model

data class NCenterAuthor(
    val firstName: String? = null,
    val lastName: String? = null,
    val fullName: String? = null
)
