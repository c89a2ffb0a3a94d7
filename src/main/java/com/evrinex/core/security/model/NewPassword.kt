/*
 * The new password in both of its entries, first and second.
 */
package com.evrinex.core.security.model

data class NewPassword(
    val first: String,
    val second: String
)
