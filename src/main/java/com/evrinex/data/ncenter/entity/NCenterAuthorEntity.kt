/*
 * Holds the optional author name fields from a notification payload and copies them unchanged into
 * the core author model.
 */
package com.evrinex.data.ncenter.entity

import com.evrinex.core.ncenter.model.NCenterAuthor

data class NCenterAuthorEntity (
    var firstName: String? = null,
    var lastName: String? = null,
    var fullName: String? = null
) {
    fun toModel() = NCenterAuthor(firstName, lastName, fullName)
}
