/*
 * Groups an item's fields; only name and isDir are non-nullable, the rest may be null.
 */
package com.evrinex.data.torvovia.entity

data class QuasaViaItemBodyEntity(
    val name: String,
    val description: String?,
    val isDir: Boolean,
    val tags: List<Long>?,
    val parent: Long?,
    val coverImage: String?,
    val file: String?,
    val sales_script: String?,
)
