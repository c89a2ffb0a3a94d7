/*
 * Converts a core CommunicationMethod back to an entity, sending blank data as null and leaving
 * deep_link and is_editable unset.
 */
package com.evrinex.data.torvefen.entity

import com.evrinex.core.torvefen.model.CommunicationMethod

internal fun CommunicationMethod.toEntity() =
    CommunicationMethodEntity(
        type = type,
        data = data.takeUnless { it.isBlank() },
        uuid = uuid
    )
