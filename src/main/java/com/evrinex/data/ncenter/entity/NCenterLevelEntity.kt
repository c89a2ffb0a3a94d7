/*
 * Holds the level title, color and icon from notification JSON and copies them unchanged into the
 * core level model.
 */
package com.evrinex.data.ncenter.entity

import com.evrinex.core.ncenter.model.NCenterLevel

data class NCenterLevelEntity(var title: String? = null, var color: String? = null, var icon: String? = null) {
    fun toModel() = NCenterLevel(title, color, icon)
}
