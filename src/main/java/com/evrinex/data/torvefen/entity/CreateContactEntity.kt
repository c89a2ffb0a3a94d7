/*
 * Turns the domain's new-contact body into the snake_case body sent to the server, converting its
 * communication methods and birthday to their entity forms.
 */
package com.evrinex.data.torvefen.entity

import com.evrinex.core.torvefen.model.ContactBirthday
import com.evrinex.core.torvefen.model.CreateContactBody

/**
 * Body of a new contact; keys match the ones ContactEntity reads back.
 */
data class CreateContactEntity(
    val first_name: String,
    val last_name: String?,
    val type: String?,
    val description: String?,
    val address: String?,
    val communication_methods: List<CommunicationMethodEntity>,
    val labels: List<String>,
    val vcard_id: String?,
    val preferred_language_code: String?,
    val birthday: ContactBirthdayEntity?,
    val avatar_id: String?
)

/**
 * ImportContactsBody.toEntity also calls this once per contact. preferredLang goes out as
 * preferred_language_code, and a null birthDate leaves birthday null rather than sending an empty
 * object.
 */
fun CreateContactBody.toEntity() = CreateContactEntity(
    first_name = firstName,
    last_name = lastName,
    type = type,
    description = description,
    address = address,
    communication_methods = communicationMethods.map { it.toEntity() },
    labels = labels,
    vcard_id = vcardId,
    preferred_language_code = preferredLang,
    birthday = birthDate?.toEntity(),
    avatar_id = avatarId
)

/**
 * EditContactBody.toEntity reuses this for the edit body's birthday, so year, month and day are
 * built the same way in both bodies.
 */
fun ContactBirthday.toEntity() = ContactBirthdayEntity(year = year, day = day, month = month)
