/*
 * Groups notification configs under one transport type and converts the group to the core
 * Notification, mapping each config through its own toModel.
 */
package com.evrinex.data.settings.entity

import com.evrinex.core.settings.model.Notification

data class NotificationEntity(
    val transportType: TransportTypeEntity? = null,
    val notificationConfigs: List<NotificationConfigEntity>? = null
) {

    fun toModel(): Notification = Notification(
        transportType = transportType?.toModel(),
        notificationConfig = notificationConfigs?.let { it.map { it.toModel() } }
    )

}
