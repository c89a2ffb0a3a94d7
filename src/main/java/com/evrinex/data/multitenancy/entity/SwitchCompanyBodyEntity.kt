/*
 * Pairs an auth method name with a password, and neither may be null.
 */
package com.evrinex.data.multitenancy.entity

data class SwitchCompanyBodyEntity(
    val auth_method: String,
    val password: String,
)
