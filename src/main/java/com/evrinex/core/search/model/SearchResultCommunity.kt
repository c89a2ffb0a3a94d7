/*
 * Communities found by a search, held in one list.
 */
package com.evrinex.core.search.model

import com.evrinex.core.community.model.Community

data class SearchResultCommunity(
    val items: List<Community>
)
