package com.evrinex.core.members.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Progress level with its title, goal title, color and completion state.
 */
@Parcelize
data class Level(
    val id: Long,
    val title: String,
    val goalTitle: String?,
    val color: String?,
    val finished: Boolean,
    val percents: Int,
) : Parcelable
