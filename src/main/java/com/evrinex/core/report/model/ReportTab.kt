package com.evrinex.core.report.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One tab of a report page: its title and the widget location it shows.
 */
@Parcelize
data class ReportTab(
    val id: String?,
    val title: String?,
    val location: String?,
    val priority: Int = 0
) : Parcelable
