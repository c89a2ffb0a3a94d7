/*
 * Implements NCenterRepository by running each EvrinexService call inside apiCall and turning the
 * response into an ExecutionResult with toResource. The fetch methods map entities to core models.
 * The mark-as-read and delete methods discard the response and return Unit.
 */
package com.evrinex.data.ncenter.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NCenterTypes
import com.evrinex.core.ncenter.model.NotificationIds
import com.evrinex.core.ncenter.repository.NCenterRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.ncenter.entity.toEntity

class NCenterRepositoryImpl(
    private val service: EvrinexService,
) : NCenterRepository {

    override fun getNCenterItemTypes(): ExecutionResult<NCenterTypes?> {
        return apiCall {
            service.getNotificationTypes()
        }.toResource { it.toModel() }
    }

    override fun getNCenterItems(page: Int, categories: List<String>?): ExecutionResult<List<NCenterItem>> {
        return apiCall {
            // The page number and the optional category filters are passed unchanged, so null
            // categories reach the service as null.
            service.getNotifications(
                page = page,
                filters = categories,
            )
        }.toResource {
            // Null entries in hydraCollection are dropped before each remaining entity is mapped
            // to NCenterItem.
            it.hydraCollection.filterNotNull().map { entity -> entity.toModel() }
        }
    }

    override fun markAsRead(ids: NotificationIds): ExecutionResult<Unit> {
        return apiCall {
            // The ids are converted to NotificationIdsEntity before the service call.
            service.markNotificationsAsRead(ids.toEntity())
        }.toResource {}
    }

    override fun deleteNotifications(ids: NotificationIds): ExecutionResult<Unit> {
        return apiCall {
            service.deleteNotifications(ids.toEntity())
        }.toResource {}
    }
}
