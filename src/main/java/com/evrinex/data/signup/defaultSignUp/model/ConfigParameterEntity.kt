package com.evrinex.data.signup.defaultSignUp.model

import com.evrinex.core.config.model.ConfigurationParam
import com.evrinex.core.signup.model.ConfigParametersBody
import com.evrinex.core.signup.model.toKeyString

/**
 * One of the user's own configuration parameters (e.g. email consent), as listed and as sent back.
 */
data class ConfigParameterEntity(
    val key: String,
    val value: Any?
) {
    fun toModel() = ConfigurationParam(key = key, value = value)
}

/**
 * Body updating one of the user's configuration parameters; the key is sent in its dashed form.
 */
data class ConfigParametersBodyEntity(
    val key: String,
    val value: Any
)

fun ConfigParametersBody.toEntity() = ConfigParametersBodyEntity(key = key.toKeyString(), value = value)
