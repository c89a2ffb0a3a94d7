/*
 * A parcelable profile figure whose type is required, while value, icon and tooltip may be null.
 */
package com.evrinex.core.profile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Kpi(
    val value: String?,
    val type: KpiType,
    val icon: String?,
    val tooltip: String?
) : Parcelable
