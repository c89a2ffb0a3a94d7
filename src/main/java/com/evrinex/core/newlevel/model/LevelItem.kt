/*
 * One level with its state, progress, due date and reward info. rewards and progressDetails have
 * defaults, so callers such as RelatedLevel.toLevelItem may leave them out.
 */
package com.evrinex.core.newlevel.model

import android.os.Parcelable
import com.evrinex.core.conditions.Conditions
import com.evrinex.core.widget.model.RewardItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class LevelItem(
    val id: Long,
    val title: String?,
    val description: String?,
    val icon: String?,
    val state: LevelState,
    val progress: Int?,
    val dueDate: String?,
    val rewardAvailable: Boolean,
    val rewardIcon: String?,
    val rewards: List<RewardItem> = emptyList(),
    val progressDetails: Conditions? = null,
) : Parcelable
