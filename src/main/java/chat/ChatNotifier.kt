package chat

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import chatevents.ChatEventListener
import com.evrinex.core.cytatix.model.CytaTixMessage
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Passes contact-chat pushes to the chat screens that are open (registered listeners); an incoming
 * message no open screen shows is posted as the notification built for it.
 */
class ChatNotifier(private val context: Context) {

    private companion object {
        // Koin builds one notifier per request; the open screens are shared by all of them.
        val listeners = CopyOnWriteArraySet<ChatEventListener>()
    }

    fun register(listener: ChatEventListener) {
        listeners.add(listener)
    }

    fun unregister(listener: ChatEventListener) {
        listeners.remove(listener)
    }

    fun updateMessageStatus(messageUUID: String, messageStatus: String) {
        listeners.forEach { it.updateChatStatus(messageUUID, messageStatus) }
    }

    fun notifyMessage(message: CytaTixMessage, notification: Notification) {
        if (listeners.none { it.shouldShowMessage(message) }) {
            NotificationManagerCompat.from(context).notify(message.uuid.hashCode(), notification)
        }
    }
}
