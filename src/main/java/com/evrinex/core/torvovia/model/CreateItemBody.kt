/*
 * Request body for creating an item; only name is required, and the other fields default to null
 * or false.
 */
package com.evrinex.core.torvovia.model

data class CreateItemBody(
    var name: String,
    var description: String? = null,
    var isDir: Boolean = false,
    var sharedCommunities: List<String>? = null,
    var sharedGroups: List<String>? = null,
    var sharedRoles: List<String>? = null,
    var tags: List<String>? = null,
    var parentItemId: String? = null
)
