/*
 * Maps a reward entry record into the core RewardItem model, filling defaults for some missing
 * values and converting the nested levels, progress conditions and company through their own
 * toModel methods.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.RewardItem
import com.evrinex.data.conditions.ConditionsEntity
import com.evrinex.data.multitenancy.entity.CompanyEntity
import com.evrinex.data.newlevel.entity.RelatedLevelEntity

data class RewardItemEntity(
    val uuid: String?,
    val title: String,
    val description: String?,
    val icon: String?,
    val icon_url: String?,
    val progress: Int?,
    val due_date: String?,
    val received: Boolean?,
    val levels: List<RelatedLevelEntity>?,
    val progress_details: ConditionsEntity?,
    val company: CompanyEntity? = null,
) {
    fun toModel(): RewardItem {
        // The icon falls back to icon_url only when icon is null. A null received becomes false
        // and a null levels list becomes empty, while progress_details and company stay null when
        // absent.
        return RewardItem(
            uuid = uuid,
            title = title,
            description = description,
            icon = icon ?: icon_url,
            progress = progress,
            dueDate = due_date,
            received = received ?: false,
            levels = levels?.map { it.toModel() } ?: emptyList(),
            progressDetails = progress_details?.toModel(),
            company = company?.toModel()
        )
    }
}
