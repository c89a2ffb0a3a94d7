/*
 * A titled group of level items, identified by uuid.
 */
package com.evrinex.core.newlevel.model

data class LevelGroup(
    val uuid: String,
    val title: String?,
    val description: String?,
    val levels: List<LevelItem>
)
