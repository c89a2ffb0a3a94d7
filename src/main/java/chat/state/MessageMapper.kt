/*
 * Converts a server CytaTixMessage into a chat MessageBody: a null message becomes an empty
 * string, and the message counts as mine only when direction is "out".
 */
package chat.state

import app.ext.parseLocalDateTime
import com.evrinex.core.cytatix.model.CytaTixMessage
import java.time.LocalDateTime
import java.time.ZoneId

fun CytaTixMessage.toMessageBody(zoneId: ZoneId): ChatListItem.MessageBody {
    return ChatListItem.MessageBody(
        id = uuid,
        body = this.message.orEmpty(),
        isMine = direction == "out",
        localDate = this.createdAt?.let {
            // A null createdAt falls back to LocalDateTime.now(), which uses the system default
            // zone rather than the zoneId passed in.
            parseLocalDateTime(
                it,
                zoneId = zoneId
            )
        } ?: LocalDateTime.now(),
        status = MessageStatus.fromApiValue(status),
        creditsUsed = this.creditsUsed
    )
}
