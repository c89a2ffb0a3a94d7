package com.evrinex.data.oppmansalesscript.entity

import com.evrinex.data.torvovia.entity.TorvoViaItemEntity

/**
 * A generated message to send, with the library item it shares, if any.
 */
data class MessageEntity(
    val message_to_send: String?,
    val digital_library_item: TorvoViaItemEntity? = null
)
