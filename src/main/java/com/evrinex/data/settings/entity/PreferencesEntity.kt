/*
 * Wraps a notification list with an expiry timestamp; toModel drops the timestamp and keeps a null
 * list null.
 */
package com.evrinex.data.settings.entity

import com.evrinex.core.settings.model.Preferences

data class PreferencesEntity(
    var expiresAt: Long = 0,
    val preferences: List<NotificationEntity>? = null
) {
    fun toModel(): Preferences {
        return Preferences(preferences?.map(NotificationEntity::toModel))
    }
}
