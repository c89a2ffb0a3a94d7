package participants

/**
 * What a participants list belongs to; each kind has its own endpoint, UNKNOWN has none.
 */
enum class MessageInputState {
    TASK,
    COMMUNITY,
    POST,
    BADGE,
    UNKNOWN
}
