/*
 * One condition group: whether it is fulfilled, its required conditions, and the additional ones
 * with their needed count.
 */
package com.evrinex.core.conditions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConditionsGroup(
    val shouldFulfillAdditionalCount: Int?,
    val isFulfilled: Boolean,
    val requiredConditions: List<Condition>,
    val additionalConditions: List<Condition>
) : Parcelable
