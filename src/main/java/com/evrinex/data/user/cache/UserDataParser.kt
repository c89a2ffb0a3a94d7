package com.evrinex.data.user.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.evrinex.data.user.entity.UserEntity

/**
 * Converts UserEntity to and from JSON with a default Gson that is built on first use. The
 * TypeToken gives fromJson the full UserEntity type.
 */
class UserDataParser {

    private val jsonAdapter: Gson by lazy { GsonBuilder().create() }

    fun toEntity(value: String): UserEntity? {
        val typeToken = object : TypeToken<UserEntity>() {}
        return jsonAdapter.fromJson(value, typeToken.type)
    }

    fun toJson(item: UserEntity): String? {
        return jsonAdapter.toJson(item)
    }

}
