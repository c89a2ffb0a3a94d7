/*
 * Request body for a password change: the old password plus the new one entered twice.
 */
package com.evrinex.core.security.model

data class ChangePasswordBody(
    val oldPassword: String,
    val newPassword: NewPassword
)
