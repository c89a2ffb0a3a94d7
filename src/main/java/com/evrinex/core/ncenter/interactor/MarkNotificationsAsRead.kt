/*
 * Marks the given notifications as read through the notification center repository, switching to
 * the IO dispatcher and returning the repository's result unchanged to the suspended caller.
 */
package com.evrinex.core.ncenter.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.ncenter.model.NotificationIds
import com.evrinex.core.ncenter.repository.NCenterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkNotificationsAsRead(private val repository: NCenterRepository) {

    suspend operator fun invoke(
        ids: NotificationIds
    ): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        repository.markAsRead(ids)
    }
}
