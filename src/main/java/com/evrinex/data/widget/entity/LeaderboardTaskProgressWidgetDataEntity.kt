package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.WidgetData

/**
 * One progress bar of the task progress widget: completed of total.
 */
data class LeaderboardTaskProgressWidgetDataEntity(
    val title: String? = null,
    val completed: Int? = null,
    val total: Int? = null
) {
    fun toModel() = WidgetData.TaskProgressBar(title = title, completed = completed ?: 0, total = total ?: 0)
}
