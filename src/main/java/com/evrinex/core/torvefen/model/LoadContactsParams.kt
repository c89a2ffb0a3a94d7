/*
 * Holds a text query plus type and label filters for loading contacts.
 */
package com.evrinex.core.torvefen.model

data class LoadContactsParams(
        val query: String = "",
        val types: List<String> = listOf(),
        val labels: List<String> = listOf()
) {
    /**
     * True for the defaults or a whitespace-only query such as "  " with both lists empty.
     */
    fun isEmpty(): Boolean {
        return query.isBlank() && types.isEmpty() && labels.isEmpty()
    }
}
