/*
 * Holds a nullable parent id and a list of child ids.
 */
package com.evrinex.data.torvovia.entity

data class MoveItemBodyEntity(
    val parent: Long?,
    val children: List<Long>,
)
