/*
 * Converts a snake_case reward record into the core RewardData model, copying the scalar fields as
 * they are and delegating the current level and the level list to RewardsDataLevelEntity.toModel.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.RewardData
import com.evrinex.data.level.entity.RewardsDataLevelEntity

internal data class RewardDataEntity(
    val rewards_program_name: String?,
    val rewards_type_contest: String?,
    val rewards_public_sale_last_order: Float?,
    val rewards_program_prior_qualified_level: Int,
    val level: RewardsDataLevelEntity?,
    val levels: List<RewardsDataLevelEntity>?,
) {
    fun toModel(): RewardData {
        return RewardData(
            rewardsProgramName = rewards_program_name,
            rewardsTypeContest = rewards_type_contest,
            rewardsPublicSaleLastOrder = rewards_public_sale_last_order,
            rewardsProgramPriorQualifiedLevel = rewards_program_prior_qualified_level,
            level = level?.toModel(),
            levels = levels?.map { it.toModel() } ?: emptyList()
        )
    }
}
