/*
 * Converts notification types and their expiry timestamp into NCenterTypes, mapping each type
 * entry through its own toModel.
 */
package com.evrinex.data.ncenter.entity

import com.evrinex.core.ncenter.model.NCenterItemType
import com.evrinex.core.ncenter.model.NCenterTypes

data class NCenterTypesEntity(
    var types: List<NCenterItemTypeEntity>? = null,
    var expiresAt: Long = 0L,
) {
    fun toModel() = NCenterTypes(
        typesList = types?.map { it.toModel() } as ArrayList<NCenterItemType>?,
        expiresAt = expiresAt,
    )
}
