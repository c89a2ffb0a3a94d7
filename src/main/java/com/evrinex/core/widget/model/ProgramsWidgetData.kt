package com.evrinex.core.widget.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A task program's progress as the program progress widget shows it.
 */
@Parcelize
data class ProgramsWidgetData(
    val id: Long,
    val title: String?,
    val cover: String?,
    val taskCount: Int,
    val completedTaskCount: Int
) : Parcelable
