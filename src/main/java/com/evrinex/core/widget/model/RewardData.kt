/*
 * Rewards program figures: the current level may be null, while the level list and prior qualified
 * level are required.
 */
package com.evrinex.core.widget.model

import com.evrinex.core.level.RewardsDataLevel

data class RewardData(
    val rewardsProgramName: String?,
    val rewardsTypeContest: String?,
    val rewardsPublicSaleLastOrder: Float?,
    val rewardsProgramPriorQualifiedLevel: Int,
    val level: RewardsDataLevel?,
    val levels: List<RewardsDataLevel>
)
