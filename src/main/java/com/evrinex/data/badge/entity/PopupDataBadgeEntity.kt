/*
 * Maps a nullable greeting and nested badge entity into the core PopupDataBadge model.
 */
package com.evrinex.data.badge.entity

import com.evrinex.core.badge.model.PopupDataBadge

data class PopupDataBadgeEntity(
    var greeting: String? = null,
    var badge: PopupDataBadgeItemEntity? = null
) {
    fun toModel(): PopupDataBadge {
        // A null badge makes both the converted badge and its title null.
        return PopupDataBadge(
            this.greeting,
            this.badge?.toModel(),
            this.badge?.title
        )
    }
}
