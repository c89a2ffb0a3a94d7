/*
 * Carries level data as a Parcelable with every field except id nullable, and converts to the
 * Level model and back through Level.toEntity.
 */
package com.evrinex.data.members.entity

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.members.model.Level
import kotlinx.parcelize.Parcelize

@Parcelize
data class LevelEntity(
    val id: Long,
    val title: String?,
    val goal_title: String?,
    val color: String?,
    val finished: Boolean?,
    val percents: Int?
) : Parcelable {
    /**
     * Nulls get defaults here: a missing title becomes empty, finished becomes false and percents
     * becomes 0, so converting to the model and back does not restore those nulls.
     */
    fun toModel(): Level {
        return Level(
            id = id,
            title = title ?: "",
            goalTitle = goal_title,
            color = color,
            finished = finished ?: false,
            percents = percents ?: 0
        )
    }
}

fun Level.toEntity() = LevelEntity(
    id = id,
    title = title,
    goal_title = goalTitle,
    color = color,
    finished = finished,
    percents = percents
)
