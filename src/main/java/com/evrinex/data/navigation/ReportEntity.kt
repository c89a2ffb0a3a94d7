package com.evrinex.data.navigation

import com.evrinex.core.navigation.model.NavigationItem

/**
 * The report page a custom report menu item opens, by id or slug.
 */
data class ReportEntity(
    val id: String? = null,
    val slug: String? = null
) {
    fun toModel() = NavigationItem.ReportData(id = id, slug = slug)
}
