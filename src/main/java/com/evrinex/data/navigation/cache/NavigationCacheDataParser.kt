/*
 * Converts cached navigation collections to and from JSON. It uses one Gson instance, built on
 * first use with the navigation type adapter factory registered, so that entries of different
 * navigation subtypes keep their concrete type when they are written and read back.
 */
package com.evrinex.data.navigation.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.navigation.NavigationEntity
import com.evrinex.data.navigation.createNavigationTypeAdapter

class NavigationCacheDataParser {
    private val jsonAdapter: Gson by lazy {
        GsonBuilder().registerTypeAdapterFactory(createNavigationTypeAdapter()).create()
    }

    fun toEntity(value: String): HydraEntityCollection<NavigationEntity>? {
        val type = object : TypeToken<HydraEntityCollection<NavigationEntity>>() {}.type
        return try {
            jsonAdapter.fromJson(value, type)
        } catch (e: JsonParseException) {
            // Malformed JSON yields null, so the cache's get() returns null just as it does when
            // nothing is stored.
            null
        }
    }

    fun toJson(item: HydraEntityCollection<NavigationEntity>) = jsonAdapter.toJson(item)
}
