/*
 * What a sign-up token resolves to; company name and status may be null.
 */
package com.evrinex.core.signup.company.model

data class SignUpTokenInfo(
    val companyId: String,
    val companyName: String?,
    val status: String?,
    val inviteId: String,
    val email: String,
)
