/*
 * Outcomes of sending a message: in progress, sent, credits used along with available credits, or
 * an error with an optional message.
 */
package chat.state

sealed class SendResult {
    data object Sending : SendResult()
    data object MessageSent : SendResult()
    data class UsedCredits(val credits: Int, val availableCredits: Int) : SendResult()
    data class Error(val message: String?) : SendResult()
}
