/*
 * Carries the fields sent when creating a contact.
 */
package com.evrinex.core.torvefen.model

/**
 * firstName and communicationMethods must be non-null; labels default to an empty list, and type,
 * preferredLang, birthDate and avatarId default to null.
 */
data class CreateContactBody(
        val firstName: String,
        val lastName: String?,
        val type: String? = null,
        val description: String?,
        val address: String?,
        val communicationMethods: List<CommunicationMethod>,
        val labels: List<String> = listOf(),
        val vcardId: String?,
        val preferredLang: String? = null,
        val birthDate: ContactBirthday? = null,
        val avatarId: String? = null
)
