package com.evrinex.core.task.model

/**
 * Status of a user task or a unit result, with the key the server sends for it.
 */
enum class Status(val key: String) {
    NEW("new"),
    AVAILABLE("available"),
    IN_PROGRESS("in_progress"),
    DRAFT("draft"),
    IN_REVIEW("in_review"),
    APPROVED("approved"),
    REJECTED("rejected"),
    COMPLETED("completed"),
    FAILED("failed"),
    UNKNOWN("unknown");

    companion object {
        /**
         * A missing or unrecognised key gives [UNKNOWN].
         */
        fun fromKey(key: String?): Status = entries.firstOrNull { it.key == key } ?: UNKNOWN
    }
}
