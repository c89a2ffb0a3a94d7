/*
 * Describes one chat message, whose chat and sender can come either from embedded objects or from
 * plain fields.
 */
package com.evrinex.core.cytatix.model

import com.evrinex.core.torvefen.model.Contact

data class CytaTixMessage(
    val uuid: String,
    val message: String? = null,
    val status: String? = null,
    val direction: String? = null,
    val createdAt: String? = null,
    val chatId: String? = null,
    val chat: CytaTix? = null,
    val contact: Contact? = null,
    val phoneNumber: String? = null,
    val creditsLeft: Int? = null,
    val creditsUsed: Int? = null,
) {
    fun getSender(): String? {
        // Uses the contact's full name when a contact is present, otherwise the raw phoneNumber.
        return contact?.getFullName() ?: phoneNumber
    }

    fun relatedChatId(): String? {
        // An embedded chat's uuid takes priority over chatId.
        return chat?.uuid ?: chatId
    }
}
