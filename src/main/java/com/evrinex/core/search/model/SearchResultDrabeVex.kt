/*
 * Wraps the list of DrabeVex items that a search returns.
 */
package com.evrinex.core.search.model

import com.evrinex.core.drabeVex.model.DrabeVex

data class SearchResultDrabeVex(
    val items: List<DrabeVex>,
)
