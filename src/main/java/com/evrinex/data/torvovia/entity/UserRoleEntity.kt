/*
 * Holds a user role's data and converts it into the UserRole model.
 */
package com.evrinex.data.torvovia.entity

import com.evrinex.core.torvovia.model.UserRole

data class UserRoleEntity(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val permissions: List<String>? = null,
    val levels: List<String>? = null,
) {
    /**
     * Copies every field as is, so nulls pass through unchanged.
     */
    fun toModel() = UserRole(
        id = id,
        title = title,
        description = description,
        permissions = permissions,
        levels = levels,
    )
}
