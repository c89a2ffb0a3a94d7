package com.evrinex.data.torvefen.entity

import com.evrinex.core.torvefen.model.ContactType

/**
 * A contact type (e.g. customer, prospect) with the style it is shown in.
 */
data class ContactTypeEntity(
    val uuid: String? = null,
    val title: String? = null,
    val style: String? = null
) {
    fun toContactTypeModel() = ContactType(id = uuid.orEmpty(), title = title.orEmpty(), style = style)
}
