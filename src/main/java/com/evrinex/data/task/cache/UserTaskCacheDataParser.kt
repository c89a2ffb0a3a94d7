/*
 * Converts one UserTaskEntity to and from JSON text with a Gson instance created on first use.
 */
package com.evrinex.data.task.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evrinex.data.task.entity.UserTaskEntity

class UserTaskCacheDataParser {

    private val jsonAdapter: Gson by lazy { GsonBuilder().create() }

    fun toJson(item: UserTaskEntity): String? {
        return jsonAdapter.toJson(item)
    }

    fun toEntity(value: String): UserTaskEntity? {
        return jsonAdapter.fromJson(value, UserTaskEntity::class.java)
    }
}
