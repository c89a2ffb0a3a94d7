package com.evrinex.data.report.entity

import com.evrinex.core.report.model.ReportTab
import com.evrinex.core.report.model.ReportTabs

/**
 * A custom report page and its tabs; each tab shows the widgets of one widget location.
 */
data class ReportTabsEntity(
    val title: String? = null,
    val tabs: List<ReportTabEntity>? = null
) {
    fun toModel() = ReportTabs(title = title, reportTabs = tabs?.map { it.toModel() }.orEmpty())
}

data class ReportTabEntity(
    val id: String? = null,
    val title: String? = null,
    val widget_location: String? = null,
    val priority: Int? = null
) {
    fun toModel() = ReportTab(
        id = id,
        title = title,
        location = widget_location?.substringAfterLast("/"),
        priority = priority ?: 0
    )
}
