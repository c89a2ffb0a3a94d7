/*
 * Holds a contact record in snake_case fields and converts it to the core Contact model. Nested
 * entities go through their own converters, and null values pass straight through.
 */
package com.evrinex.data.torvefen.entity

import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.user.model.MarkType
import com.evrinex.data.enrollment.entity.InviteLinkEntity
import com.evrinex.data.cytatix.entity.CytaTixEntity
import com.evrinex.data.oppmantodos.entity.ToDoItemEntity

/**
 * Only uuid is non-null. Every field from labels onward defaults to null, so callers can leave any
 * of them out.
 */
data class ContactEntity(
    val uuid: String,
    val vcard_id: String?,
    val avatar: String?,
    val type: ContactTypeEntity?,
    val first_name: String?,
    val last_name: String?,
    val address: String?,
    val description: String?,
    val birth_date: String?,
    val birthday: ContactBirthdayEntity?,
    val labels: List<ContactLabelEntity>? = null,
    val communication_methods: List<CommunicationMethodEntity>? = null,
    val preferred_language_code: String? = null,
    val avatar_id: String? = null,
    val enrollment_link: InviteLinkEntity? = null,
    val related_user_id: Long? = null,
    val todo: ToDoItemEntity? = null,
    val chat: CytaTixEntity? = null,
    val has_valid_twilio_number: Boolean? = null,
    val mark_types: List<String>? = null
) {
    /**
     * Arguments are positional, so their order must match the Contact constructor. A null list
     * stays null instead of becoming empty, and chat shrinks to its uuid. The mark match is
     * case-sensitive: "favorite" becomes FAVORITE, while "Favorite" or "pinned" becomes UNKNOWN.
     */
    fun toContactModel() = Contact(
        uuid,
        first_name,
        last_name,
        address,
        description,
        type?.toContactTypeModel(),
        avatar,
        birth_date,
        birthday?.toModel(),
        labels?.map { it.toContactLabelModel() },
        communication_methods?.map { it.toContactMethodModel() },
        preferred_language_code,
        avatar_id,
        enrollment_link?.toModel(),
        related_user_id,
        todo?.toModel(),
        chat?.uuid,
        has_valid_twilio_number,
        mark_types?.map { if (it == "favorite") MarkType.FAVORITE else MarkType.UNKNOWN }
    )
}
