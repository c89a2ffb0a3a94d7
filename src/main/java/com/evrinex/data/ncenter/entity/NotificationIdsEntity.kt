/*
 * Wraps a list of notification ids for service calls and converts between it and NotificationIds.
 */
package com.evrinex.data.ncenter.entity

import com.evrinex.core.ncenter.model.NotificationIds

data class NotificationIdsEntity(
    var id: List<Long>? = null,
) {
    fun toModel() = NotificationIds(id)
}

fun NotificationIds.toEntity() = NotificationIdsEntity(id = ids)
