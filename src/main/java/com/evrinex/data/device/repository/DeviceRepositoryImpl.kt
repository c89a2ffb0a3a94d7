/*
 * Registers the device by sending its data, converted to an entity, through the service inside
 * apiCall; toResource with an empty lambda discards the response body and yields Unit.
 */
package com.evrinex.data.device.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.device.model.DeviceData
import com.evrinex.core.device.repository.DeviceRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.device.entity.toEntity

class DeviceRepositoryImpl(
    private val service: EvrinexService
) : DeviceRepository {

    override fun registerDevice(deviceData: DeviceData): ExecutionResult<Unit> =
        apiCall { service.registerDevice(deviceData.toEntity()) }.toResource { }
}
