/*
 * Converts a ConfigurationEntity to and from JSON text using one Gson instance, which is built
 * with default settings on first use and shared by both directions.
 */
package com.evrinex.data.config.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evrinex.data.config.entity.ConfigurationEntity

@Suppress("BlockingMethodInNonBlockingContext")
class ConfigCacheDataParser {

    private val jsonAdapter: Gson by lazy {
        val gsonBuilder = GsonBuilder()

        gsonBuilder.create()
    }

    fun toEntity(value: String): ConfigurationEntity? {
        // Malformed JSON makes Gson throw an exception instead of returning null, so callers have
        // to handle that failure themselves.
        return jsonAdapter.fromJson<ConfigurationEntity>(
            value,
            ConfigurationEntity::class.java
        )
    }

    fun toJson(item: ConfigurationEntity): String? {
        return jsonAdapter.toJson(item)
    }
}
