package app.chat

import chat.state.ChatListItem.MessageBody
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTixMessage

/**
 * The work queued to the chat model, handled one at a time in arrival order: results of sending,
 * loading a page, deleting or replying, and messages arriving or changing status.
 */
internal sealed class ChatAction {
    data class SendResult(val result: ExecutionResult<*>) : ChatAction()

    data class PageResult(val result: ExecutionResult<*>) : ChatAction()

    data class MessageResult(val message: MessageBody, val response: ExecutionResult<*>) : ChatAction()

    data class Reply(val message: MessageBody, val response: ExecutionResult<*>) : ChatAction()

    data class IncomingMessage(val message: CytaTixMessage) : ChatAction()

    data class ReceivedMessage(val message: CytaTixMessage) : ChatAction()

    data class StatusUpdate(val messageId: String, val status: String) : ChatAction()

    data class Resend(val message: MessageBody) : ChatAction()
}
