package com.evrinex.core.conditions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Progress towards a goal: every required group must be fulfilled, and of the additional groups
 * at least [shouldFulfillAdditionalCount].
 */
@Parcelize
data class Conditions(
    val shouldFulfillAdditionalCount: Int?,
    val requiredConditionGroups: List<ConditionsGroup>,
    val additionalConditionGroups: List<ConditionsGroup>
) : Parcelable
