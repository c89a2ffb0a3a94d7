/*
 * Converts device data to a request entity and back; the entity adds a platform field defaulting
 * to "android", which toModel drops.
 */
package com.evrinex.data.device.entity

import com.evrinex.core.device.model.DeviceData

data class DeviceDataEntity(
    val appVersion: String? = null,
    val platform: String = "android",
    val firebaseToken: String? = null
){
    fun toModel() = DeviceData(appVersion, firebaseToken)
}

fun DeviceData.toEntity() = DeviceDataEntity(appVersion = appVersion, firebaseToken = firebaseToken)
