package participants

/**
 * What a participants list belongs to; each kind has its own endpoint.
 */
enum class MessageInputState {
    TASK,
    COMMUNITY,
    POST,
    BADGE
}
