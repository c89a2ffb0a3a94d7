package com.evrinex.core.flag.model

/**
 * A flag request: the hydra id of the chosen reason, and the user's own text for "other".
 */
data class FlagBody(
    val reason: String?,
    val otherReason: String? = null
)
