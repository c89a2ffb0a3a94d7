/*
 * Maps server status strings to message states, each with a numeric code; codes are shared,
 * HANDLING and NEW both being 0 and DELIVERED and READ both 3.
 */
package chat.state

enum class MessageStatus(val code: Int) {

    HANDLING(0),
    NEW(0),
    SENT(2),
    DELIVERED(3),
    UNDELIVERED(4),
    READ(3),
    FAILED(5),
    ;

    companion object {
        /**
         * Both "sending" and "new" give NEW, HANDLING is never returned, and any other value,
         * including null, gives null.
         */
        fun fromApiValue(value: String?): MessageStatus? = when (value) {
            "sending", "new" -> NEW
            "sent" -> SENT
            "delivered" -> DELIVERED
            "undelivered" -> UNDELIVERED
            "read" -> READ
            "failed" -> FAILED
            else -> null
        }
    }
}
