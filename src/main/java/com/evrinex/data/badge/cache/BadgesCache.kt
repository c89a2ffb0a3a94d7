/*
 * Declares a badge cache keyed by user id, with whole-cache and per-id variants of the cached and
 * expired checks.
 */
package com.evrinex.data.badge.cache

import com.evrinex.data.badge.entity.BadgeItemEntity
import com.evrinex.data.common.entity.HydraEntityCollection

/**
 * Badges per user id, kept in the badges table.
 */
interface BadgesCache {
    /**
     * Clears every user's badges, where clear removes one id.
     */
    fun cleanAll()

    fun clear(id: Long)

    fun get(id: Long): HydraEntityCollection<BadgeItemEntity>?

    fun isCached(): Boolean

    fun isCached(id: Long): Boolean

    fun isExpired(): Boolean

    fun isExpired(id: Long): Boolean

    /**
     * Stores badges under the id that get, clear and the checks take.
     */
    fun put(badges: HydraEntityCollection<BadgeItemEntity>, id: Long)
}
