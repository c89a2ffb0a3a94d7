package contactmapping

import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.contacts.mapping.TimelineEventType
import app.date.parseEpochSeconds
import app.ext.prefixWithoutSlash
import com.evrinex.core.torvefen.model.ActivityEvent
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import java.util.Date

/**
 * Maps a server activity entry to its timeline row. A library item's cover (or, for an image, its
 * file) is prefixed with [baseUrl]; a sales script counts as a script. [avatarUrl] is the author's
 * avatar.
 */
fun toEventUI(event: ActivityEvent, baseUrl: String, avatarUrl: String? = null): EventUI {
    val dlItem = event.dlItem
    val fileType = when {
        dlItem != null -> DLItemTypeMapper.toFileType(dlItem)
        event.salesScript != null -> FileType.SCRIPT
        else -> null
    }
    val cover = (dlItem?.file?.url?.takeIf { fileType == FileType.IMAGE } ?: dlItem?.coverImage)
        ?.takeIf { it.isNotBlank() }
        ?.prefixWithoutSlash(baseUrl)
    return EventUI(
        id = event.id,
        type = TimelineEventType.fromValue(event.type),
        state = event.state,
        message = event.message,
        eventName = dlItem?.name ?: event.salesScript?.name,
        communicationMethod = CommunicationMethodType.fromValue(event.communicationMethodType),
        fileType = fileType,
        coverUrl = cover,
        avatarUrl = avatarUrl,
        contactAvatarUrl = event.contact?.avatar,
        contactFullName = listOfNotNull(event.contact?.firstName, event.contact?.lastName).joinToString(" ").trim(),
        todoId = event.todoId,
        createdDate = event.createdAt.toDate(),
        updatedDate = event.updatedAt.toDate(),
    )
}

/** An ISO timestamp as a date; none when it is absent or unreadable. */
private fun String?.toDate(): Date? =
    this?.parseEpochSeconds()?.takeIf { it > 0 }?.let { Date(it * 1000) }
