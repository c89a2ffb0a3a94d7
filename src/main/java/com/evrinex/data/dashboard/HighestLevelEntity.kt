/*
 * Maps a highest-level entity to a dashboard filter, passing its id and nullable title through
 * unchanged.
 */
package com.evrinex.data.dashboard

import com.evrinex.core.dashboard.model.CommonDashboardFilter

data class HighestLevelEntity(
    val id: String,
    val title: String?,
) {
    fun toModel(): CommonDashboardFilter {
        return CommonDashboardFilter(id, title)
    }
}
