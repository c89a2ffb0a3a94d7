/*
 * Maps one rank of a leaderboard, with its top positions, to the core Rank.
 */
package com.evrinex.data.leaderboards.entity

import com.evrinex.core.leaderboards.model.Rank

/**
 * One rank (place) of a leaderboard with its best positions.
 */
data class RankEntity(
    val id: String? = null,
    val rank: Int? = null,
    val leaderboard_title: String? = null,
    val participants_count: Int? = null,
    val top_positions: List<PositionEntity>? = null,
    val data_attribute_values: List<String>? = null
) {
    /**
     * A missing id becomes "", a missing rank or count becomes 0, and null positions become an
     * empty list. dataAttributeValues stays nullable.
     */
    fun toModel() = Rank(
        id = id.orEmpty(),
        rank = rank ?: 0,
        leaderboardTitle = leaderboard_title,
        participantsCount = participants_count ?: 0,
        topPositions = top_positions?.map { it.toModel() }.orEmpty(),
        dataAttributeValues = data_attribute_values
    )
}
