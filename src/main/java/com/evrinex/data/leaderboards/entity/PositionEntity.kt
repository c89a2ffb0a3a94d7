package com.evrinex.data.leaderboards.entity

import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Position

/**
 * One participant's place in a rank, with the value that placed it; participant_type is "user" or
 * "community".
 */
data class PositionEntity(
    val rank: Int? = null,
    val participant: ParticipantEntity? = null,
    val value: String? = null,
    val participant_type: String? = null
) {
    fun toModel() = Position(
        rank = rank ?: 0,
        participant = participant?.toModel(),
        value = value,
        participantType = when (participant_type) {
            "user" -> Leaderboard.ParticipantType.TYPE_USER
            "community" -> Leaderboard.ParticipantType.TYPE_COMMUNITY
            else -> null
        }
    )
}
