package com.evrinex.data.common.serializer

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * JSON for the caches that store plain entities. Text that does not parse reads as null.
 */
class Serializer {

    private val gson: Gson by lazy { Gson() }

    fun <T> serialize(value: T, type: Class<T>): String? = gson.toJson(value, type)

    fun <T> deserialize(json: String, type: Class<T>): T? =
        try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
}
