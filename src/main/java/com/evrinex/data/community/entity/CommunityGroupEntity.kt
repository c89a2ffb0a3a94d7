/*
 * Deserialized community group that converts to the core CommunityGroup, renaming sort_order to
 * sortOrder and copying the other fields unchanged.
 */
package com.evrinex.data.community.entity

import com.evrinex.core.community.model.CommunityGroup

data class CommunityGroupEntity(
    val id: Long,
    val title: String,
    val sort_order: Int,
    val isChecked: Boolean = false
) {

    fun toModel() = CommunityGroup(
        id = id,
        title = title,
        sortOrder = sort_order,
        isChecked = isChecked
    )
}
