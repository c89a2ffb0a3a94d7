/*
 * The device's app version and Firebase messaging token, both optional.
 */
package com.evrinex.core.device.model

data class DeviceData(
    val appVersion: String? = null,
    val firebaseToken: String? = null
)
