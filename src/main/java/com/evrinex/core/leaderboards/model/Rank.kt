package com.evrinex.core.leaderboards.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One rank of a leaderboard and the participants who share it.
 */
@Parcelize
data class Rank(
    val id: String,
    val rank: Int,
    val leaderboardTitle: String? = null,
    val participantsCount: Int = 0,
    val topPositions: List<Position> = emptyList(),
    val dataAttributeValues: List<String>? = null
) : Parcelable
