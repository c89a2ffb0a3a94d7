/*
 * Holds the offset and search text used to load chats.
 */
package com.evrinex.core.cytatix.model

data class LoadChatsParams(
    val offset: Int = 0,
    val searchQuery: String = "",
) {
    /**
     * Looks only at the query, so a non-zero offset with no query still counts as empty.
     */
    fun isEmpty(): Boolean {
        return searchQuery.isEmpty()
    }
}
