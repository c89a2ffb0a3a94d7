/*
 * Builds the core item type by passing type and label twice each, plus a fixed 0L and false.
 */
package com.evrinex.data.ncenter.entity

import com.evrinex.core.ncenter.model.NCenterItemType

data class NCenterItemTypeEntity(var type: String? = null, var label: String? = null) {
    fun toModel() = NCenterItemType(0L, label.orEmpty(), type, false, type, label)
}
