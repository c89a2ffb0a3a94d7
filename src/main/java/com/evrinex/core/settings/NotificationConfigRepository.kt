/*
 * Reads the user's notification preferences and saves changed ones; each call returns Preferences
 * wrapped in an ExecutionResult.
 */
package com.evrinex.core.settings

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.settings.model.Preferences

interface NotificationConfigRepository {
    fun getNotificationConfig(): ExecutionResult<Preferences>
    fun updateNotificationConfig(preferences: Preferences): ExecutionResult<Preferences>
}
