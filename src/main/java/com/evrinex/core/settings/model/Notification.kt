/*
 * Notification settings under one transport type; the config list is mutable.
 */
package com.evrinex.core.settings.model

data class Notification(
    val transportType: TransportType? = null,
    var notificationConfig: List<NotificationConfigItem>? = null
)
