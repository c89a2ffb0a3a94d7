/*
 * Converts a HydraEntityCollection of TagEntity to and from JSON text with one Gson instance built
 * on first use.
 */
package com.evrinex.data.tag.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.tag.entity.TagEntity

class TagCacheDataParser {

    private val jsonAdapter: Gson by lazy { GsonBuilder().create() }

    fun toJson(collection: HydraEntityCollection<TagEntity>): String? {
        return jsonAdapter.toJson(collection)
    }

    fun toEntity(value: String): HydraEntityCollection<TagEntity>? {
        // The anonymous TypeToken subclass keeps the generic arguments, so Gson builds TagEntity
        // elements instead of erased maps.
        val type = object : TypeToken<HydraEntityCollection<TagEntity>>() {}
        return jsonAdapter.fromJson(value, type.type)
    }
}
