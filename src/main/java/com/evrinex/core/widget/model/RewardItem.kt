/*
 * Holds one reward's display text, progress, due date, linked levels and conditions as an
 * immutable value that can be parceled.
 */
package com.evrinex.core.widget.model

import android.os.Parcelable
import com.evrinex.core.conditions.Conditions
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.newlevel.model.RelatedLevel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from these constructor properties.
 */
@Parcelize
data class RewardItem(
    val uuid: String?,
    val title: String,
    val description: String?,
    val icon: String?,
    val progress: Int?,
    val dueDate: String?,
    val received: Boolean,
    val levels: List<RelatedLevel>,
    val progressDetails: Conditions?,
    val company: Company? = null,
) : Parcelable
