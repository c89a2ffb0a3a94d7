package com.evrinex.data.torvefen.entity

import com.evrinex.core.torvefen.model.ContactLabel

/**
 * A label the user puts on contacts.
 */
data class ContactLabelEntity(
    val uuid: String? = null,
    val title: String? = null
) {
    fun toContactLabelModel() = ContactLabel(id = uuid.orEmpty(), title = title.orEmpty())
}
