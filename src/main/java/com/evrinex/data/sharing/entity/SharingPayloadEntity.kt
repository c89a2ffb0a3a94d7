/*
 * Pairs a nullable type with a resource id that is -1 when unset.
 */
package com.evrinex.data.sharing.entity

data class SharingPayloadEntity(
    var type: String? = null,
    var resource_id: Long = -1
)
