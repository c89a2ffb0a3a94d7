/*
 * Loads the notification preferences by calling the repository on Dispatchers.IO, so a main-thread
 * coroutine can call it as getNotificationConfig() and get the ExecutionResult back.
 */
package com.evrinex.core.settings.usecase

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.settings.NotificationConfigRepository
import com.evrinex.core.settings.model.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetNotificationConfig(private val repository: NotificationConfigRepository) {
    suspend operator fun invoke(): ExecutionResult<Preferences> = withContext(Dispatchers.IO) {
        repository.getNotificationConfig()
    }
}
