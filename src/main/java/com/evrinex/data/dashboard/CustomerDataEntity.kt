/*
 * Maps the dashboard customer response to CustomerData. Fields pass through in order, and each
 * highest-level entity is reduced to its title, or null when that level is absent.
 */
package com.evrinex.data.dashboard

import com.evrinex.core.dashboard.model.CustomerData

data class CustomerDataEntity(
    val enroller_id: String?,
    val enroller_name: String?,
    val user_highest_level: HighestLevelEntity?,
    val enroller_highest_level: HighestLevelEntity?,
    val last_view: String?,
) {
    fun toModel(): CustomerData =
        CustomerData(
            enroller_id,
            enroller_name,
            user_highest_level?.title,
            enroller_highest_level?.title,
            last_view,
        )
}
