/*
 * Converts a level entry with snake_case fields into the LevelItem model. It renames the fields
 * and maps the nested rewards and progress conditions through their own toModel methods.
 */
package com.evrinex.data.newlevel.entity

import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.newlevel.model.LevelState
import com.evrinex.data.conditions.ConditionsEntity
import com.evrinex.data.widget.entity.RewardItemEntity

data class LevelItemEntity(
    val id: Long,
    val title: String?,
    val description: String?,
    val icon: String?,
    val state: String?,
    val progress: Int?,
    val due_date: String?,
    val reward_available: Boolean,
    val reward_icon: String?,
    val rewards: List<RewardItemEntity>?,
    val progress_details: ConditionsEntity?,
) {
    fun toModel() = LevelItem(
        id = id,
        title = title,
        description = description,
        icon = icon,
        state = when(state) {
            "achieved" -> LevelState.ACHIEVED
            "next" -> LevelState.NEXT
            "current" -> LevelState.CURRENT
            "upcoming" -> LevelState.UPCOMING
            else -> LevelState.UNKNOWN
        },
        progress = progress,
        dueDate = due_date,
        rewardAvailable = reward_available,
        rewardIcon = reward_icon,
        rewards = rewards?.map { it.toModel() } ?: emptyList(),
        progressDetails = progress_details?.toModel(),
    )
}
