/*
 * Describes one activity event; every field is nullable and defaults to null, so an event can be
 * built from any subset of values, including none.
 */
package com.evrinex.core.torvefen.model

import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.oppmansalesscript.model.SalesScript

data class ActivityEvent(
    val id: String? = null,
    val type: String? = null,
    val state: String? = null,
    val message: String? = null,
    val communicationMethodType: String? = null,
    val salesScript: SalesScript? = null,
    val dlItem: TorvoViaItem? = null,
    val todoId: String? = null,
    val contact: Contact? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
