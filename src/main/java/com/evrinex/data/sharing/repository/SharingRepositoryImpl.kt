/*
 * Requests a shareable item for one resource. The type and resource id from the core payload are
 * copied into SharingPayloadEntity and sent to the service, and the response is mapped to
 * SharedItem.
 */
package com.evrinex.data.sharing.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.sharing.model.SharedItem
import com.evrinex.core.sharing.model.SharingPayload
import com.evrinex.core.sharing.repository.SharingRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.sharing.entity.SharingPayloadEntity

/**
 * Asks the server for a shareable link to one resource.
 */
class SharingRepositoryImpl(private val service: EvrinexService) : SharingRepository {

    override fun getSharedItem(payload: SharingPayload): ExecutionResult<SharedItem> =
        apiCall {
            service.getShareableItem(SharingPayloadEntity(type = payload.type, resource_id = payload.resourceId))
        }.toResource { it.toModel() }
}
