/*
 * Pairs an optional parent id with a list of item ids as one value.
 */
package com.evrinex.data.torvovia.entity

data class DuplicateItemBodyEntity(
    val parent: Long?,
    val id: List<Long>
)
