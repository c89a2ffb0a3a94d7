/*
 * Program progress states, each with a lowercase string; byValue matches that string ignoring
 * case, or returns null.
 */
package com.evrinex.core.drabeVex.model

enum class DrabeVexStatus(val status: String) {
    NOT_STARTED("not_started"),
    IN_PROGRESS("in_progress"),
    COMPLETED("completed"),
    ;

    companion object {
        fun byValue(value: String?) = entries.firstOrNull { it.status.equals(value, true) }
    }
}
