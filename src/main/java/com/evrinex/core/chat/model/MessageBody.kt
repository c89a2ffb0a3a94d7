/*
 * Request body carrying the text of one chat message to send.
 */
package com.evrinex.core.chat.model

data class MessageBody(val message: String)
