package com.evrinex.core.settings.model

data class Notification(
    val transportType: TransportType? = null,
    val notificationConfig: List<NotificationConfigItem>? = null
)
