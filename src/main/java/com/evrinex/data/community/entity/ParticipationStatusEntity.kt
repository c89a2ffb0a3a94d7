package com.evrinex.data.community.entity

import com.evrinex.core.community.model.ParticipationStatus

/**
 * The user's standing in one community; a missing flag reads as false.
 */
data class ParticipationStatusEntity(
    val is_participant: Boolean? = null,
    val can_join: Boolean? = null,
    val can_apply: Boolean? = null,
    val can_withdraw: Boolean? = null
) {
    fun toModel() = ParticipationStatus(
        isParticipant = is_participant == true,
        canJoin = can_join == true,
        canApply = can_apply == true,
        canWithdraw = can_withdraw == true
    )
}
