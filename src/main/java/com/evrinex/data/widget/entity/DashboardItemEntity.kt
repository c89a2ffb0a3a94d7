package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.DashboardItem

/**
 * One counter of a dashboard widget, with a few avatars of the people it counts.
 */
data class DashboardItemEntity(
    val id: String? = null,
    val title: String? = null,
    val count: Int? = null,
    val avatars: List<String>? = null,
    val type: String? = null
) {
    fun toModel() = DashboardItem(id = id.orEmpty(), title = title, count = count ?: 0, avatars = avatars, type = type)
}
