/*
 * Mutable role record; every field has a default, so it can be built with no arguments.
 */
package com.evrinex.core.torvovia.model

data class CommunityRole(
    var id: Long = 0,
    var title: String? = null,
    var description: String? = null,
    var permissions: List<String>? = null
)
