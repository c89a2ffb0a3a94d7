package com.evrinex.data.newlevel.entity

import com.evrinex.core.newlevel.model.LevelState
import com.evrinex.core.newlevel.model.RelatedLevel

/**
 * A level a reward belongs to; state matches LevelItemEntity's ("achieved", "next", ...).
 */
data class RelatedLevelEntity(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val icon: String? = null,
    val state: String? = null,
    val progress: Int? = null,
    val due_date: String? = null
) {
    /**
     * The state match is exact and case-sensitive: null, "Achieved" or any other value maps to
     * LevelState.UNKNOWN rather than failing. progress and dueDate stay nullable and unparsed.
     */
    fun toModel() = RelatedLevel(
        id = id,
        title = title,
        description = description,
        icon = icon,
        state = when (state) {
            "achieved" -> LevelState.ACHIEVED
            "next" -> LevelState.NEXT
            "current" -> LevelState.CURRENT
            "upcoming" -> LevelState.UPCOMING
            else -> LevelState.UNKNOWN
        },
        progress = progress,
        dueDate = due_date
    )
}
