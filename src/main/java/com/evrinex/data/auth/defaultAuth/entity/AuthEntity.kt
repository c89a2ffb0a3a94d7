package com.evrinex.data.auth.defaultAuth.entity

import com.evrinex.core.auth.defaultAuth.model.Auth

/**
 * The body posted to oauth/v2/token: a password, authorization-code or refresh_token grant.
 * Null fields are sent as JSON null by the serializeNulls Gson.
 */
data class AuthEntity(
    val grant_type: String,
    val refresh_token: String?,
    val auth_code: String?,
    val code: String?,
    val access_token: String?,
    val username: String?,
    val password: String?
)

/**
 * A blank refresh token is sent as null.
 */
fun Auth.toEntity(): AuthEntity = AuthEntity(
    grant_type = grantType,
    refresh_token = refreshToken.takeIf { it.isNotBlank() },
    auth_code = authCode,
    code = code,
    access_token = accessToken,
    username = userName,
    password = password
)
