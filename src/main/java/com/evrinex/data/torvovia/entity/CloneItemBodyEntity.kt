/*
 * Request body carrying a list of Long ids in one field named id.
 */
package com.evrinex.data.torvovia.entity

data class CloneItemBodyEntity(
        val id: List<Long>
)
