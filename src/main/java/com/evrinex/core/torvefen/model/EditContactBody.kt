/*
 * Carries the fields sent when editing a contact, which is identified by vcardId.
 */
package com.evrinex.core.torvefen.model

/**
 * Only vcardId and firstName must be supplied; every other field has a default.
 */
data class EditContactBody(
        val vcardId: String,
        val firstName: String,
        val lastName: String? = null,
        val labels: List<String> = listOf(),
        val type: String? = null,
        val description: String? = null,
        val address: String? = null,
        val preferredLang: String? = null,
        val birthDate: ContactBirthday? = null,
        val avatar: String? = null
)
