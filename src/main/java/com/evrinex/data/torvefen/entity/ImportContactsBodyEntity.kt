package com.evrinex.data.torvefen.entity

import com.evrinex.core.torvefen.model.ImportContactsBody

/**
 * One batch of contacts imported from the phone's address book.
 */
data class ImportContactsBodyEntity(
    val contacts: List<CreateContactEntity>
)

fun ImportContactsBody.toEntity() = ImportContactsBodyEntity(contacts.map { it.toEntity() })
