/*
 * Filters for a rewards query; by default earned and searchQuery are null and companies is empty.
 */
package com.evrinex.core.rewards

import kotlin.collections.emptyList

data class RewardsParameters(
    val earned: Boolean? = null,
    val companies: List<String> = emptyList(),
    val searchQuery: String? = null
)
