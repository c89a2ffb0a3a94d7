package com.evrinex.data.config.entity

import com.evrinex.core.config.model.Configuration

/**
 * The company configuration, as loaded before and after sign-in and kept by ConfigurationCache.
 */
data class ConfigurationEntity(
    val config: ConfigDataEntity
) {
    fun toModel() = Configuration(config = config.toModel())
}
