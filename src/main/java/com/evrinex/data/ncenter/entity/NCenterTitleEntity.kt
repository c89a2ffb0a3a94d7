/*
 * Holds an optional notification center title and maps it to NCenterTitle.
 */
package com.evrinex.data.ncenter.entity

import com.evrinex.core.ncenter.model.NCenterTitle

data class NCenterTitleEntity(
    var title: String? = null,
) {
    fun toModel() = NCenterTitle(title)
}
