package com.evrinex.data.navigation

import com.evrinex.core.navigation.model.FAQGroupId

/**
 * The FAQ group an FAQ menu item opens.
 */
data class GroupIdEntity(
    val group_id: String? = null
) {
    fun toModel() = FAQGroupId(groupId = group_id)
}
