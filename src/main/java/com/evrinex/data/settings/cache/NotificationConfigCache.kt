package com.evrinex.data.settings.cache

import com.evrinex.data.settings.entity.PreferencesEntity

/**
 * The notification preferences, kept in the notification_config table.
 */
interface NotificationConfigCache {
    fun cleanAll()

    fun get(): PreferencesEntity?

    fun isCached(): Boolean

    fun isExpired(): Boolean

    fun put(preferences: PreferencesEntity)
}
