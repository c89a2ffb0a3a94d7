/*
 * Maps timeline event keys to types. fromValue matches keys case-insensitively and returns null
 * for null or unknown keys, so callers must handle unrecognized events.
 */
package app.contacts.mapping

enum class TimelineEventType(private val value: String) {
    CONTACT_CREATED("contact_created"),
    NOTE("note"),
    MESSAGE("message"),
    DL_ITEM("digital_library_message"),
    ENROLLMENT_LINK_SENT("enrollment_link_sent"),
    ENROLLMENT_COMPLETED("enrollment_completed"),
    DL_ITEM_VIEWED("digital_library_content_sharing_viewed");

    companion object {
        fun fromValue(value: String?): TimelineEventType? {
            return entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
