package com.evrinex.data.leaderboards.entity

import com.evrinex.core.leaderboards.model.Participant

/**
 * A leaderboard participant: a user (full name) or a community (title).
 */
data class ParticipantEntity(
    val id: Long,
    val title: String? = null,
    val full_name: String? = null,
    val avatar: String? = null,
    val custom_widget_value: String? = null
) {
    fun toModel() = Participant(
        id = id,
        title = title,
        fullName = full_name,
        avatar = avatar,
        customWidgetValue = custom_widget_value
    )
}
