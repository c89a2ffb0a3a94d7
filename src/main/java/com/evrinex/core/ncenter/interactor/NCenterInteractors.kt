/*
 * Gathers the notification center's four use cases behind one object, so the view model needs a
 * single dependency. Each method forwards its arguments to one use case and returns that use
 * case's result. The only change made along the way is a null types list turned into an empty one.
 */
package com.evrinex.core.ncenter.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NCenterTypes
import com.evrinex.core.ncenter.model.NotificationIds

/**
 * The notification center's calls in one place for its view model.
 */
class NCenterInteractors(
    private val getNotificationsUseCase: GetNotifications,
    private val getNotificationTypesUseCase: GetNotificationTypes,
    private val markNotificationsAsReadUseCase: MarkNotificationsAsRead,
    private val deleteNotificationsUseCase: DeleteNotifications
) {

    /**
     * No type filter (null) asks for notifications of every type.
     */
    suspend fun getNotifications(page: Int, types: List<String>?): ExecutionResult<List<NCenterItem>> =
        getNotificationsUseCase(page, types.orEmpty())

    suspend fun getNotificationTypes(): ExecutionResult<NCenterTypes> = getNotificationTypesUseCase()

    /**
     * Both id-based calls take a whole NotificationIds, so one call can act on several
     * notifications.
     */
    suspend fun markNotificationsAsRead(ids: NotificationIds): ExecutionResult<Unit> =
        markNotificationsAsReadUseCase(ids)

    suspend fun deleteNotifications(ids: NotificationIds): ExecutionResult<Unit> =
        deleteNotificationsUseCase(ids)
}
