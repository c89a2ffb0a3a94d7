package com.evrinex.data.level.entity

import com.evrinex.core.widget.model.WidgetData

/**
 * How far the user is towards a level: done of end, in the given term, as a percentage.
 */
data class LevelProgressEntity(
    val done: Int? = null,
    val end: Int? = null,
    val term: String? = null,
    val percents: Int? = null
) {
    fun toModel() = WidgetData.LevelProgress(done = done ?: 0, end = end ?: 0, term = term, percents = percents ?: 0)
}
