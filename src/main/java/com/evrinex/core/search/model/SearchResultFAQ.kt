/*
 * FAQ entries found by a search, held in one list.
 */
package com.evrinex.core.search.model

import com.evrinex.core.faq.model.FAQ

data class SearchResultFAQ(
    val items: List<FAQ>
)
