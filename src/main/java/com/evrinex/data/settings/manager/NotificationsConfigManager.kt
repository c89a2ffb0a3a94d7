package com.evrinex.data.settings.manager

import com.evrinex.data.settings.cache.NotificationConfigCache

/**
 * Lets other layers drop the stored notification preferences, e.g. when the profile changes.
 */
class NotificationsConfigManager(private val notificationConfigCache: NotificationConfigCache) {

    fun clearCache() {
        notificationConfigCache.cleanAll()
    }
}
