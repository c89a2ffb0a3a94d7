/*
 * Mirrors RecoverPasswordBody field for field, copying email and message across unchanged in both
 * directions.
 */
package com.evrinex.data.security.entity

import com.evrinex.core.security.model.RecoverPasswordBody

data class RecoverPasswordEntity(
    val email: String? = null,
    val message: String? = null,
) {

    fun toModel(): RecoverPasswordBody = RecoverPasswordBody(
        email = email,
        message = message
    )

}

/**
 * Nulls stay null in both directions.
 */
fun RecoverPasswordBody.toEntity() = RecoverPasswordEntity(email = email, message = message)
