package com.evrinex.data.oppmansalesscript.entity

/**
 * The contact a generated message is addressed to; null sends JSON null.
 */
data class ContactBodyEntity(
    val contact: String?
)
