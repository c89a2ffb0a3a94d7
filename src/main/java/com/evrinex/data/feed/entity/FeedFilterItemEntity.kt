/*
 * Maps a feed filter option from the network into a FeedFilterItem, replacing missing strings with
 * empty text.
 */
package com.evrinex.data.feed.entity

import com.evrinex.core.feed.refactor.model.FeedFilterItem

data class FeedFilterItemEntity(
    val label: String? = null,
    val title: String? = null,
    val type: String? = null,
    val isSelected: Boolean = false
) {
    /**
     * type is passed twice: itemType keeps a missing type as null, while type turns it into an
     * empty string.
     */
    fun toModel() = FeedFilterItem(
        label = label.orEmpty(),
        title = title.orEmpty(),
        itemType = type,
        type = type.orEmpty(),
        isSelected = isSelected
    )
}
