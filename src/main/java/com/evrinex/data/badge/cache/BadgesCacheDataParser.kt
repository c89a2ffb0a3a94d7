/*
 * Converts badge collections between JSON text and entity objects for the badge cache, using one
 * lazily built Gson instance.
 */
package com.evrinex.data.badge.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.evrinex.data.badge.entity.BadgeItemEntity
import com.evrinex.data.common.entity.HydraEntityCollection

class BadgesCacheDataParser {

	private val jsonAdapter: Gson by lazy {
		GsonBuilder().create()
	}

	fun toEntity(value: String): HydraEntityCollection<BadgeItemEntity>? {
		// The anonymous TypeToken keeps the generic element type, so items parse as
		// BadgeItemEntity.
		return jsonAdapter.fromJson(value, object : TypeToken<HydraEntityCollection<BadgeItemEntity>>() {}.type)
	}

	fun toJson(item: HydraEntityCollection<BadgeItemEntity>): String? {
		return jsonAdapter.toJson(item)
	}
}
