/*
 * Discussions found by a search, held in one list.
 */
package com.evrinex.core.search.model

import com.evrinex.core.discussions.model.Discussion

data class SearchResultDiscussion(
    val items: List<Discussion>
)
