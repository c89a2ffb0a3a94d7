package com.evrinex.data.security.entity

import com.evrinex.core.security.model.ChangePasswordBody

/**
 * Body of a password change: the current password and the new one typed twice.
 */
data class ChangePasswordEntity(
    val old_password: String,
    val new_password: NewPasswordEntity
)

data class NewPasswordEntity(
    val first: String,
    val second: String
)

fun ChangePasswordBody.toEntity() = ChangePasswordEntity(
    old_password = oldPassword,
    new_password = NewPasswordEntity(first = newPassword.first, second = newPassword.second)
)
