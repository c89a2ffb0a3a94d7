/*
 * Holds one level's reward data, with property names matching the snake_case keys, and converts it
 * to the core RewardsDataLevel.
 */
package com.evrinex.data.level.entity

import com.evrinex.core.level.RewardsDataLevel
import com.evrinex.data.widget.entity.PrizeEntity

data class RewardsDataLevelEntity(
    val level: String?,
    val level_description: String?,
    val level_goal: Float?,
    val level_accumulated_pv: Float?,
    val level_pv_next_level: Float?,
    val level_comment: String?,
    val level_startup_campaign: String?,
    val level_end_campaign: String?,
    val level_repetition_campaign: String?,
    val prizes: List<PrizeEntity>?,
    val is_current_level: Boolean,
    val is_completed_level: Boolean
) {
    /**
     * Arguments are positional, so their order must match RewardsDataLevel's constructor. A null
     * prizes list stays null instead of becoming empty, and each prize converts through its own
     * toModel.
     */
    fun toModel(): RewardsDataLevel = RewardsDataLevel(
        level,
        level_description,
        level_goal,
        level_accumulated_pv,
        level_pv_next_level,
        level_comment,
        level_startup_campaign,
        level_end_campaign,
        level_repetition_campaign,
        prizes?.map { it.toModel() },
        is_current_level,
        is_completed_level
    )
}
