/*
 * Documents found by a search, held as TorvoViaItem entries.
 */
package com.evrinex.core.search.model

import com.evrinex.core.torvovia.model.TorvoViaItem

data class SearchResultDocument(
    val items: List<TorvoViaItem>
)
