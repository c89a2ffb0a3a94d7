/*
 * Converts ProfileEntity to and from JSON with a default Gson instance that is built on first use.
 */
package com.evrinex.data.profile

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class ProfileDataParser {

    //TODO inject serializer?
    private val jsonAdapter: Gson by lazy {
        GsonBuilder()
            .create()
    }

    fun toEntity(value: String): ProfileEntity? {

        // The anonymous TypeToken subclass supplies ProfileEntity as the target type for fromJson.
        val type = object : TypeToken<ProfileEntity>() {}
        return jsonAdapter.fromJson(value, type.type)

    }

    fun toJson(item: ProfileEntity): String? {
        return jsonAdapter.toJson(item)
    }

}
