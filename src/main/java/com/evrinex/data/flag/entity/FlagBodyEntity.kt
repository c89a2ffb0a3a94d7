package com.evrinex.data.flag.entity

import com.evrinex.core.flag.model.FlagBody

/**
 * Body of a flag: the chosen reason's hydra id and, for "other", the user's own words.
 */
data class FlagBodyEntity(
    val reason: String?,
    val other_reason: String?
)

fun FlagBody.toEntity() = FlagBodyEntity(reason = reason, other_reason = otherReason)
