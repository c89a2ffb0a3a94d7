package app.chat2.state

/** The id of the conversation found or created, or the message of a failed request. */
sealed class CreateConversationState {
    data class Success(val conversationId: Long) : CreateConversationState()

    data class Error(val message: String?) : CreateConversationState()
}
