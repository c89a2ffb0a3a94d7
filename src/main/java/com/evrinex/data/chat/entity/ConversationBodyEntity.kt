/*
 * Converts the participant list into ConversationBody, using an empty list when participants is
 * null.
 */
package com.evrinex.data.chat.entity

import com.evrinex.core.chat.model.ConversationBody

data class ConversationBodyEntity(
    val participants: List<String>?
) {
    fun toModel(): ConversationBody {
        return ConversationBody(participants = participants ?: mutableListOf())
    }
}
