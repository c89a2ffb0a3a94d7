package com.evrinex.core.task.model

/**
 * Why a user task failed; null when the server gives no reason this app knows.
 */
enum class FailReason(val key: String) {
    EXPIRED("expired");

    companion object {
        fun fromKey(key: String?): FailReason? = entries.firstOrNull { it.key == key }
    }
}
