/*
 * Badge items found by a search, held in one list.
 */
package com.evrinex.core.search.model

import com.evrinex.core.badge.model.BadgeItem

data class SearchResultBadge(
    val items: List<BadgeItem>
)
