/*
 * Converts PreferencesEntity to and from JSON using one lazily built default Gson instance, which
 * both directions share.
 */
package com.evrinex.data.settings.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.evrinex.data.settings.entity.PreferencesEntity

class NotificationCacheDataParser {

    private val jsonAdapter: Gson by lazy {
        GsonBuilder().create()
    }

    /**
     * Gson returns null for empty input, so the result is nullable, while malformed JSON throws.
     */
    fun toEntity(value: String): PreferencesEntity? {
        val typeToken = object : TypeToken<PreferencesEntity>() {}
        return jsonAdapter.fromJson(value, typeToken.type)
    }

    fun toJson(item: PreferencesEntity): String? = jsonAdapter.toJson(item)

}
