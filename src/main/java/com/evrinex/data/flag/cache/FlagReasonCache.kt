package com.evrinex.data.flag.cache

import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.flag.entity.FlagReasonEntity

/**
 * The reasons a comment or discussion can be flagged for, kept in the flag_reasons table.
 */
interface FlagReasonCache {
    fun cleanAll()

    fun get(): HydraEntityCollection<FlagReasonEntity>?

    fun isCached(): Boolean

    fun isExpired(): Boolean

    fun put(collection: HydraEntityCollection<FlagReasonEntity>)
}
