package com.evrinex.core.signup.model

/**
 * A user-level configuration value to save on the server.
 */
data class ConfigParametersBody(
    val key: Key,
    val value: Any
) {
    enum class Key {
        EMAIL_CONSENT,
        HIDE_INACTIVE_PROGRAMS,
        TO_DO_FILTER
    }
}

/**
 * The key as the server names it: lower case, words joined by dashes
 * (HIDE_INACTIVE_PROGRAMS is "hide-inactive-programs").
 */
fun ConfigParametersBody.Key.toKeyString(): String = name.lowercase().replace('_', '-')
