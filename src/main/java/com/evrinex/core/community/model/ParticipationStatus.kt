package com.evrinex.core.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the current user is in a community and which membership actions it offers.
 */
@Parcelize
data class ParticipationStatus(
    val isParticipant: Boolean = false,
    val canJoin: Boolean = false,
    val canApply: Boolean = false,
    val canWithdraw: Boolean = false,
    val canLeave: Boolean = false
) : Parcelable
