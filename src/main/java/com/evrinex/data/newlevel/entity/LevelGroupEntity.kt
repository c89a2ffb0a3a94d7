/*
 * Maps a level group's uuid, title, description and levels into LevelGroup. Each level is mapped
 * through its own toModel, and a null level list becomes an empty one.
 */
package com.evrinex.data.newlevel.entity

import com.evrinex.core.newlevel.model.LevelGroup

data class LevelGroupEntity(
    val uuid: String,
    val title: String?,
    val description: String?,
    val levels: List<LevelItemEntity>?,
) {
    fun toModel() = LevelGroup(
        uuid = uuid,
        title = title,
        description = description,
        levels = levels?.map { it.toModel() } ?: emptyList()
    )
}
