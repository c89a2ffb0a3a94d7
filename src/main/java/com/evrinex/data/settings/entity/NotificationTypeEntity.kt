/*
 * Carries a notification type and title as nullable fields and copies both, unchanged, to and from
 * the core model.
 */
package com.evrinex.data.settings.entity

import com.evrinex.core.settings.model.NotificationType

data class NotificationTypeEntity(
    val type: String? = null,
    val title: String? = null
) {
    fun toModel(): NotificationType {
        return NotificationType(type, title)
    }
}

fun NotificationType.toEntity() = NotificationTypeEntity(type = type, title = title)
