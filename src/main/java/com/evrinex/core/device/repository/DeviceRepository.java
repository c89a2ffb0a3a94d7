/*
 * Registers a device from DeviceData; the Unit result carries only success or failure.
 */
package com.evrinex.core.device.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.device.model.DeviceData;

import kotlin.Unit;

public interface DeviceRepository {
    public ExecutionResult<Unit> registerDevice(DeviceData deviceDataBody);
}
