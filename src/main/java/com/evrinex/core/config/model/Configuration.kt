package com.evrinex.core.config.model

/**
 * The app configuration the server sends for the current company and locale.
 */
data class Configuration(val config: ConfigData)
