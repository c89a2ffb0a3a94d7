package com.evrinex.core.oppmantodo.model

enum class TodoSortOrder(
    val key: String,
    val order: String,
    val configKey: String,
) {
    FAVORITES_FIRST("order[favorite]", "desc", "favorites_first"),
    NEWEST_FIRST("order[created_at]", "desc", "newest_first"),
    OLDEST_FIRST("order[created_at]", "asc", "oldest_first"),
    EXPIRING_FIRST("order[expire_at]", "asc", "expiring_first"),
    UPCOMING_REMINDERS("order[remind_at]", "asc", "upcoming_reminders");

    companion object {
        /**
         * Matches configKey ignoring case, so "Newest_First" gives NEWEST_FIRST; null or unknown
         * input gives null.
         */
        fun byConfigValue(s: String?): TodoSortOrder? =
            entries.firstOrNull { it.configKey.equals(s, true) }
    }
}
