package app.chat2.state

import com.evrinex.core.chat.model.Conversation

/** The conversation list screen's state: the loaded conversations, or the message of a failed load. */
sealed class ConversationsState {
    data class Loaded(val conversations: List<Conversation>) : ConversationsState()

    data class Error(val message: String?) : ConversationsState()
}
