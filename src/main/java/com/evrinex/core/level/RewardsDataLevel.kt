/*
 * One rewards level with its goal, its accumulated and next-level PV, its campaign texts and its
 * prizes. isCurrentLevel and isCompletedLevel are the only non-null fields, and the class is
 * Parcelable.
 */
package com.evrinex.core.level

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.evrinex.core.widget.model.Prize

@Parcelize
data class RewardsDataLevel(
    val level: String?,
    val levelDescription: String?,
    val levelGoal: Float?,
    val levelAccumulatedPv: Float?,
    val levelPvNextLevel: Float?,
    val levelComment: String?,
    val levelStartupCampaign: String?,
    val levelEndCampaign: String?,
    val levelRepetitionCampaign: String?,
    val prizes: List<Prize>?,
    val isCurrentLevel: Boolean,
    val isCompletedLevel: Boolean
) : Parcelable
