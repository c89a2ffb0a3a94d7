/*
 * Reads the cached configuration entity and exposes it as a model, rewrites the cached navigation
 * version in place, and maps the configured date and date-time parameter values to formatter
 * patterns. Every getter reads through the cache on each call, so results follow later cache
 * updates. The JvmName annotations keep the property getters and same-named functions from
 * clashing on the JVM.
 */
package com.evrinex.data.config.manager

import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.cache.ConfigurationCache

class ConfigurationsManager(
    private val configurationCache: ConfigurationCache,
) {
    val configuration: Configuration?
        get() = configurationCache.get()?.toModel()

    /**
     * The same as [configuration], for the callers that read it as a function.
     */
    @JvmName("fetchConfiguration")
    fun getConfiguration(): Configuration? = configuration

    fun updateNavigationVersion(navigationVersion: String) {
        // Does nothing when no entity is cached. The changed entity is passed back to put so the
        // cache holds the new version.
        val configuration = configurationCache.get() ?: return
        configuration.config.mobile_navigation_version = navigationVersion
        configurationCache.put(configuration)
    }

    /** The same patterns, for the callers that read them as properties. */
    val dateFormat: String get() = getDateFormat()
    val dateTimeFormat: String get() = getDateTimeFormat()

    @JvmName("dateFormatPattern")
    fun getDateFormat(): String {
        val value = configuration?.config?.parameters?.dateLongFormat?.value
        // Any unrecognised or missing value, including a missing configuration, falls back to
        // day-first order.
        return when (value) {
            "date_long_ymd" -> "yyyy-MM-dd"
            "date_long_mdy" -> "MM-dd-yyyy"
            else -> "dd-MM-yyyy"
        }
    }

    @JvmName("dateTimeFormatPattern")
    fun getDateTimeFormat(): String {
        val value = configuration?.config?.parameters?.dateTimeLongFormat?.value
        return when (value) {
            "datetime_long_ymd" -> "yyyy-MM-dd HH:mm:ss"
            "datetime_long_mdy" -> "MM-dd-yyyy HH:mm:ss"
            else -> "dd-MM-yyyy HH:mm:ss"
        }
    }
}
