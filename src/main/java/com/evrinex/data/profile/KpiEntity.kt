/*
 * Holds one KPI as read from data and maps it to the Kpi model, turning the type string into a
 * KpiType.
 */
package com.evrinex.data.profile

import com.evrinex.core.profile.model.Kpi
import com.evrinex.core.profile.model.KpiType

data class KpiEntity(

    val value: String? = null,

    val type: String? = null,

    val icon: String? = null,

    val tooltip: String? = null

) {
    fun toModel(): Kpi {
        return Kpi(
            value,
            when (type) {
                "kpi.type.unlocked_badges" -> KpiType.KPI_TYPE_BADGE
                "kpi.type.completed_tasks" -> KpiType.KPI_TYPE_COMPLETED_TASKS
                "kpi.type.earned_rewards" -> KpiType.KPI_TYPE_REWARDS_EARNED
                "kpi.type.earned_points" -> KpiType.KPI_TYPE_POINTS
                else -> KpiType.KPI_TYPE_UNKNOWN
            },
            icon,
            tooltip
        )
    }

}
