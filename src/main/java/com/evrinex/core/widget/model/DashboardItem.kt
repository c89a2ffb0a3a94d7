package com.evrinex.core.widget.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One figure of a dashboard widget: a title, a count and the avatars of some who make it up.
 */
@Parcelize
data class DashboardItem(
    val id: String,
    val title: String?,
    val count: Int = 0,
    val avatars: List<String>? = null,
    val type: String? = null
) : Parcelable
