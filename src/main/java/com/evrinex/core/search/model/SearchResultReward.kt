/*
 * Wraps the list of RewardItem entries that a search returns.
 */
package com.evrinex.core.search.model

import com.evrinex.core.widget.model.RewardItem

data class SearchResultReward(
    val items: List<RewardItem>,
)
