package com.evrinex.data.signup.defaultSignUp.model

import com.evrinex.core.signup.model.SignUpBody

/**
 * One answered sign-up field; a group field carries its own answered fields.
 */
data class SignUpBodyEntity(
    val key: String,
    val value: Any?,
    val fields: List<SignUpBodyEntity>?
)

fun SignUpBody.toEntity(): SignUpBodyEntity = SignUpBodyEntity(
    key = key,
    value = value,
    fields = fields?.map { it.toEntity() }
)
