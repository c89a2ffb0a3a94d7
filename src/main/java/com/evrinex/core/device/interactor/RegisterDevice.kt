/*
 * Hands device data to the repository's registerDevice on the IO dispatcher and returns its
 * ExecutionResult, suspending the caller until it completes.
 */
package com.evrinex.core.device.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.device.model.DeviceData
import com.evrinex.core.device.repository.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterDevice(
    private val repository: DeviceRepository,
) {

    /**
     * Any exception the repository throws is rethrown here by withContext, not wrapped.
     */
    suspend fun execute(deviceData: DeviceData): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        repository.registerDevice(deviceData)
    }

}
