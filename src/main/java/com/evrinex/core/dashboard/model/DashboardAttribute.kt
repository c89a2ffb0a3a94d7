/*
 * A dashboard attribute with its display text, icon, value and count; selected is mutable
 * selection state.
 */
package com.evrinex.core.dashboard.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DashboardAttribute(
    val id: String,
    val title: String?,
    val icon: String?,
    val value: String?,
    val count: Int = 0,
    var selected: Boolean = false
) : Parcelable
