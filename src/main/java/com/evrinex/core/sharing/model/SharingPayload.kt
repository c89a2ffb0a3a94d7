package com.evrinex.core.sharing.model

/**
 * What is shared: the sharing type key and the id of the shared resource.
 */
data class SharingPayload(
    val type: String,
    val resourceId: Long
)
