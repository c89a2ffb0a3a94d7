package com.evrinex.data.tag.cache

import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.tag.entity.TagEntity

/**
 * The task tags, kept in the tags table.
 */
interface TagCache {
    fun cleanAll()

    fun get(): HydraEntityCollection<TagEntity>?

    fun isCached(): Boolean

    fun isExpired(): Boolean

    fun put(collection: HydraEntityCollection<TagEntity>)
}
