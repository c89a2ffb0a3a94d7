/*
 * Lesson progress states, each with a lowercase string; byValue matches ignoring case and returns
 * null on no match.
 */
package com.evrinex.core.drabeVex.model

enum class LessonStatus(val status: String) {
    NOT_STARTED("not_started"),
    IN_PROGRESS("in_progress"),
    COMPLETED("completed"),
    FAILED("failed");

    companion object {
        fun byValue(value: String?) = entries.firstOrNull { it.status.equals(value, true) }
    }
}
