package com.evrinex.data.torvefen.entity

import com.evrinex.core.torvefen.model.EditContactBody

/**
 * Body of a contact edit; the contact itself is named by its vcard id in the path.
 */
data class EditContactEntity(
    val first_name: String,
    val last_name: String?,
    val labels: List<String>,
    val type: String?,
    val description: String?,
    val address: String?,
    val preferred_language_code: String?,
    val birthday: ContactBirthdayEntity?,
    val avatar: String?
)

fun EditContactBody.toEntity() = EditContactEntity(
    first_name = firstName,
    last_name = lastName,
    labels = labels,
    type = type,
    description = description,
    address = address,
    preferred_language_code = preferredLang,
    birthday = birthDate?.toEntity(),
    avatar = avatar
)
