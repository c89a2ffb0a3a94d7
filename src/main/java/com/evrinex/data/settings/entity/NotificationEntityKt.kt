/*
 * Reverses NotificationEntity.toModel, converting the transport type and each config back to
 * entities.
 */
package com.evrinex.data.settings.entity

import com.evrinex.core.settings.model.Notification

fun Notification.toEntity() = NotificationEntity(
    transportType = transportType?.toEntity(),
    notificationConfigs =
        notificationConfig?.let { it.map { it.toEntity() } }
)
