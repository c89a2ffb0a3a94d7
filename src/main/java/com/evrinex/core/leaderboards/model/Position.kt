/*
 * One participant's place within a rank, with its displayed value; participantType defaults to
 * null, not to user.
 */
package com.evrinex.core.leaderboards.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Position(
    val rank: Int,
    val participant: Participant?,
    val value: String? = null,
    val participantType: Leaderboard.ParticipantType? = null
) : Parcelable
