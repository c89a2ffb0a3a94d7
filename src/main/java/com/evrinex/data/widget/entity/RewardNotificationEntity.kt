package com.evrinex.data.widget.entity

/**
 * The reward a push or notification announces: enough to open its details and show it.
 */
data class RewardNotificationEntity(
    val uuid: String? = null,
    val title: String? = null,
    val icon: String? = null
)
