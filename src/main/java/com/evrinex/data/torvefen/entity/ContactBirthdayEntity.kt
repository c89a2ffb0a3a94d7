/*
 * Maps a birthday entity to the core model. Only year has a default, so day and month must be
 * passed, though they may be null.
 */
package com.evrinex.data.torvefen.entity

import com.evrinex.core.torvefen.model.ContactBirthday

data class ContactBirthdayEntity(
    val year: Int? = null,
    val day: Int?,
    val month: Int?
) {
    fun toModel() = ContactBirthday(
        year = year,
        month = month,
        day = day,
    )
}
