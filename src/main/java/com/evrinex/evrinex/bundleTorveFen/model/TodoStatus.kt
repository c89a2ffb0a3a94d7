package com.evrinex.evrinex.bundleTorveFen.model

enum class TodoStatus(val code: String) {
    NEW("new"),
    SENT("sent"),
    COMPLETED("completed"),
    /**
     * This semicolon is required because the enum body declares members after its entries.
     */
    ;

    /**
     * Maps raw status values to `TodoStatus` entries.
     *
     * Usage:
     *   val status = TodoStatus.fromValue(status)
     *
     */
    companion object ContactStatusMapper {
        /**
         * Parses a raw status string into a `TodoStatus` enum,
         * ignoring case.
         *
         * @param value The raw status value (e.g. "sent").
         * @return The corresponding `TodoStatus` or `null` if unknown.
         */
        infix fun fromValue(value: String?): TodoStatus? {
            // The match ignores case, so "SENT" maps to SENT. A null or unmatched value yields
            // null.
            return entries.firstOrNull { it.code.equals(value, ignoreCase = true) }
        }
    }
}
