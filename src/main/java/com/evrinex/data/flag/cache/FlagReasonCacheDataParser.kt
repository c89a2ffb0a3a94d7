/*
 * Converts collections of flag-reason entities to and from JSON strings with one Gson instance,
 * built lazily on first use.
 */
package com.evrinex.data.flag.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.flag.entity.FlagReasonEntity

class FlagReasonCacheDataParser {

    private val jsonAdapter: Gson by lazy { GsonBuilder().create() }

    fun toEntity(value: String): HydraEntityCollection<FlagReasonEntity> {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds FlagReasonEntity items.
        val token = object : TypeToken<HydraEntityCollection<FlagReasonEntity>>() {}
        return jsonAdapter.fromJson(value, token.type)
    }

    fun toJson(collection: HydraEntityCollection<FlagReasonEntity>): String = jsonAdapter.toJson(collection)
}
