package app.contacts.mapping

import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns a to-do from the server into the model the to-do screens show. Dates arrive as ISO-8601
 * text with an offset (e.g. "2024-03-01T10:00:00+00:00"); text that does not parse becomes null.
 * localId is stamped with the load time, so a reloaded copy of an unchanged to-do still refreshes
 * its relative times.
 */
object TodoItemMapper {

    private const val SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"

    @JvmStatic
    fun map(todo: TodoItem, currentTime: Long = System.currentTimeMillis()): TodoUIModel =
        TodoUIModel(
            id = todo.id,
            title = todo.title,
            message = todo.message,
            reason = todo.reason,
            actionTheme = todo.actionTheme,
            status = todo.status,
            dlItem = todo.dlItem,
            contact = todo.contact,
            relatedUser = todo.relatedUser,
            targetUser = todo.targetUser,
            salesScript = todo.salesScript,
            messageToSend = todo.messageToSend,
            type = todo.type?.let { type -> ShareSource.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } },
            createdTime = parseServerDate(todo.createdAt),
            remindAt = parseServerDate(todo.remindAt),
            expireAt = parseServerDate(todo.expireAt),
        ).apply { localId = currentTime }

    @JvmStatic
    fun toUiModel(todo: TodoItem, currentTime: Long = System.currentTimeMillis()): TodoUIModel =
        map(todo, currentTime)

    @JvmStatic
    fun parseServerDate(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        return runCatching { SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(value) }.getOrNull()
    }
}
