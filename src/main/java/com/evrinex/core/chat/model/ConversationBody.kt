/*
 * Request body listing the participant identifiers used to get or create a conversation.
 */
package com.evrinex.core.chat.model

data class ConversationBody(val participants: List<String>)
