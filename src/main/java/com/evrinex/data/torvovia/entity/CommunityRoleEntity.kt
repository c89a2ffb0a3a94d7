/*
 * Role entity; toModel passes the id and three nullable fields, each defaulting to null, to
 * CommunityRole in order.
 */
package com.evrinex.data.torvovia.entity

import com.evrinex.core.torvovia.model.CommunityRole

data class CommunityRoleEntity(
        val id: Long,
        val title: String? = null,
        val description: String? = null,
        val permissions: List<String>? = null
) {

    fun toModel() = CommunityRole(id, title, description, permissions)
}
