package com.evrinex.core.profile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A profile tab: its title and the widget location whose widgets it shows.
 */
@Parcelize
data class ProfileTab(
    val id: String?,
    val title: String?,
    val widgetLocation: String?,
    val priority: Int = 0
) : Parcelable
