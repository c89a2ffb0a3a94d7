/*
 * Defines the named workflow transitions, each paired with a string key, and resolves a key back
 * to its constant, using UNKNOWN for any key that is null or matches no entry.
 */
package com.evrinex.core.task.model

enum class Workflow(val key: String) {
    APPROVE("approve"),
    APPROVE_BY_CURRENT_USER("approve_by_current_user"),
    APPROVE_BY_SYSTEM("approve_by_system"),
    COMPLETE("complete"),
    RETRY("retry"),
    REJECT("reject"),
    REJECT_BY_CURRENT_USER("reject_by_current_user"),
    REJECT_BY_SYSTEM("reject_by_system"),
    REJECT_BY_TASK("reject_by_task"),
    SAVE_DRAFT("save_draft"),
    START("start"),
    STOP("stop"),
    SUBMIT("submit"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Every key is non-null, so a null argument matches nothing and yields UNKNOWN; for
         * example, "retry" gives RETRY and "Retry" gives UNKNOWN.
         */
        fun fromKey(key: String?): Workflow =
            entries.firstOrNull { it.key == key } ?: UNKNOWN
    }
}
