/*
 * Converts one entry of the dashboard user list, whose fields use snake_case names, into the core
 * DashboardUser model. Nullable nested parts are converted only when present, and missing ones
 * stay null.
 */
package com.evrinex.data.dashboard

import com.evrinex.core.dashboard.model.DashboardUser
import com.evrinex.core.user.model.MarkType
import com.evrinex.data.torvefen.entity.ContactEntity

data class DashboardUserEntity(
    val user_id: Long,
    val first_name: String?,
    val last_name: String?,
    val email: String?,
    val avatar: String?,
    val level_title: String?,
    val conversation_url: String?,
    val contact_card: ContactEntity?,
    val mark_types: List<String>? = null,
    val customer_data: CustomerDataEntity? = null,
) {
    fun toModel(): DashboardUser {
        return DashboardUser(
            user_id,
            first_name,
            last_name,
            email,
            avatar,
            level_title,
            conversation_url,
            contact_card?.toContactModel(),
            mark_types?.map {
                // Only "favorite" is recognised; any other string maps to UNKNOWN instead of
                // failing.
                when (it) {
                    "favorite" -> MarkType.FAVORITE
                    else -> MarkType.UNKNOWN
                }
            },
            customer_data?.toModel(),
        )
    }
}
