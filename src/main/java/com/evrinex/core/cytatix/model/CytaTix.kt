/*
 * Describes one chat keyed by a required uuid; every other field defaults to null, so an instance
 * can be built from partial data.
 */
package com.evrinex.core.cytatix.model

import com.evrinex.core.torvefen.model.Contact

data class CytaTix(
    val uuid: String,
    val unreadMessages: Int? = null,
    val lastMessage: CytaTixMessage? = null,
    val creditsLeft: Int? = null,
    val userId: Long? = null,
    val contactId: String? = null,
    val createdAt: String? = null,
    val lastActivity: String? = null,
    val phoneNumber: String? = null,
    val contact: Contact? = null,
)
