/*
 * Holds a chat message record whose fields other than uuid are all nullable, and maps it to the
 * core CytaTixMessage model, converting the nested chat and contact entities through their own
 * mappers.
 */
package com.evrinex.data.cytatix.entity

import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.data.torvefen.entity.ContactEntity

data class CytaTixMessageEntity(
    val uuid: String,
    val message: String? = null,
    val status: String? = null,
    val direction: String? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val chat_id: String? = null,
    val chat: CytaTixEntity? = null,
    val contact: ContactEntity? = null,
    val phone_number: String? = null,
    val credits_left: Int? = null,
    val credits_used: Int? = null
) {
    /**
     * Passes every field except updated_at; a null chat or contact stays null instead of calling
     * its mapper.
     */
    fun toModel(): CytaTixMessage {
        // Arguments are positional, so their order must match CytaTixMessage's constructor.
        return CytaTixMessage(
            uuid,
            message,
            status,
            direction,
            created_at,
            chat_id,
            chat?.toModel(),
            contact?.toContactModel(),
            phone_number,
            credits_left,
            credits_used
        )
    }
}
