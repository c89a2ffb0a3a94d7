package com.evrinex.data.navigation

import com.evrinex.core.navigation.model.NavigationItem

/**
 * The report page a custom report menu item opens and the widget location it shows.
 */
data class ReportEntity(
    val reports_page_id: String? = null,
    val location: String? = null,
    val description: String? = null
) {
    fun toModel() = NavigationItem.ReportData(
        reportsPageId = reports_page_id,
        location = location,
        description = description
    )
}
