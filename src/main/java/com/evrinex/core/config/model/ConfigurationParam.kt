package com.evrinex.core.config.model

/**
 * A user-level configuration value by its key, e.g. "hide-inactive-programs" to true.
 */
data class ConfigurationParam(
    val key: String,
    val value: Any?
)
