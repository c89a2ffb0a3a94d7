package com.evrinex.data.config.cache

import com.evrinex.data.config.entity.ConfigurationEntity

/**
 * The company configuration last loaded, kept in the configuration table.
 */
interface ConfigurationCache {
    fun cleanAll()

    fun get(): ConfigurationEntity?

    fun isCached(): Boolean

    fun isExpired(): Boolean

    fun put(configurationEntity: ConfigurationEntity)
}
