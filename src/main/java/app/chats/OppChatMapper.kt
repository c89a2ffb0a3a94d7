/*
 * Converts a CytaTix record into the chat list's UI model, reading times in the given zone.
 */
package app.chats

import app.contacts.mapping.toContactUIModel
import app.ext.parseLocalDateTime
import chat.state.toMessageBody
import com.evrinex.core.cytatix.model.CytaTix
import java.time.ZoneId

/**
 * Nullable source fields stay null, except unreadMessages, which falls back to 0.
 */
internal fun CytaTix.toOppChatUIModel(zoneId: ZoneId) = OppChatUIModel(
    id = uuid,
    contact = contact?.toContactUIModel(false),
    phoneNumber = phoneNumber,
    lastMessage = lastMessage?.toMessageBody(zoneId),
    createdAt = createdAt?.parseLocalDateTime(zoneId),
    lastActivity = lastActivity?.parseLocalDateTime(zoneId),
    unreadMessages = unreadMessages ?: 0,
)
