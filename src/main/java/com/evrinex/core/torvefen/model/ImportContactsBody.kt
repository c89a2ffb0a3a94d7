package com.evrinex.core.torvefen.model

/**
 * One batch of contacts to import.
 */
data class ImportContactsBody(val contacts: List<CreateContactBody>)
