package com.evrinex.data.leaderboards.entity

import com.evrinex.core.leaderboards.model.Position

/**
 * One participant's place in a rank, with the value that placed it.
 */
data class PositionEntity(
    val rank: Int? = null,
    val participant: ParticipantEntity? = null,
    val value: String? = null
) {
    fun toModel() = Position(rank = rank ?: 0, participant = participant?.toModel(), value = value)
}
