/*
 * Converts the task program collection to a JSON string for the task_programs table and back,
 * using one Gson instance that is built on first use.
 */
package com.evrinex.data.program.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.program.entity.TaskProgramEntity

class TaskProgramCacheDataParser {

    private val jsonAdapter: Gson by lazy { GsonBuilder().create() }

    fun toJson(collection: HydraEntityCollection<TaskProgramEntity>): String? {
        return jsonAdapter.toJson(collection)
    }

    fun toEntity(value: String): HydraEntityCollection<TaskProgramEntity>? {
        // The anonymous TypeToken subclass keeps the generic arguments, so Gson builds
        // TaskProgramEntity items instead of untyped maps.
        val type = object : TypeToken<HydraEntityCollection<TaskProgramEntity>>() {}
        return jsonAdapter.fromJson(value, type.type)
    }
}
