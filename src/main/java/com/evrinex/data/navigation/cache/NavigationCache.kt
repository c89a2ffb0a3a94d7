/*
 * Stores the parsed navigation-menu collection; callers check isCached and isExpired before
 * deciding between get and a reload followed by put.
 */
package com.evrinex.data.navigation.cache

import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.navigation.NavigationEntity

/**
 * The navigation items, kept in the navigation_items_table table.
 */
interface NavigationCache {
    fun isCached(): Boolean

    fun get(): HydraEntityCollection<NavigationEntity>?

    fun put(items: HydraEntityCollection<NavigationEntity>)

    fun isExpired(): Boolean

    fun cleanAll()
}
