package com.evrinex.data.cytatix.entity

import com.evrinex.core.cytatix.model.CytaTix
import com.evrinex.data.torvefen.entity.ContactEntity

data class CytaTixEntity(
    val uuid: String,
    val unread_messages: Int? = null,
    val last_message: CytaTixMessageEntity? = null,
    val credits_left: Int? = null,
    val user_id: Long? = null,
    val contact_id: String? = null,
    val created_at: String? = null,
    val contact: ContactEntity? = null,
    val phone_number: String? = null,
    val last_activity: String? = null
) {
    /**
     * The arguments are positional and follow CytaTix's constructor, not this class's field
     * order: last_activity goes before phone_number. A null nested message or contact stays null.
     */
    fun toModel() =
        CytaTix(
            this.uuid,
            this.unread_messages,
            this.last_message?.toModel(),
            this.credits_left,
            this.user_id,
            this.contact_id,
            this.created_at,
            this.last_activity,
            this.phone_number,
            this.contact?.toContactModel()
        )
}
