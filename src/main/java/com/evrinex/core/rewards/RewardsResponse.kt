/*
 * A page of reward items plus an optional nextUrl, which defaults to null.
 */
package com.evrinex.core.rewards

import com.evrinex.core.widget.model.RewardItem

data class RewardsResponse(
    val rewards: List<RewardItem>,
    val nextUrl: String? = null
)
