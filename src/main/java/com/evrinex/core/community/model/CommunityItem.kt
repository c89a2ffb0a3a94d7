package com.evrinex.core.community.model

/**
 * One row of a community list: a community, or the loader shown at the end of a page.
 */
data class CommunityItem(
    var community: Community? = null,
    val isLoader: Boolean = false
)
