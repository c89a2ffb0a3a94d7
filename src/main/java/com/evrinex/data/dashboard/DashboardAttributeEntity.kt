package com.evrinex.data.dashboard

import com.evrinex.core.dashboard.model.DashboardAttribute

/**
 * One attribute of a dashboard overview with its value and how many users it counts.
 */
data class DashboardAttributeEntity(
    val id: String? = null,
    val title: String? = null,
    val icon: String? = null,
    val value: String? = null,
    val count: Int? = null
) {
    fun toModel() = DashboardAttribute(id = id.orEmpty(), title = title, icon = icon, value = value, count = count ?: 0)
}
