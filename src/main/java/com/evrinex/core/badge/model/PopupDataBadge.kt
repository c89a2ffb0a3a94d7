package com.evrinex.core.badge.model

/**
 * Represents the data for a popup badge, including a greeting message, badge entity data, and a title.
 *
 * @property greeting An optional greeting message.
 * @property badgeEntityData An optional badge entity data item.
 * @property title An optional title for the popup.
 */
data class PopupDataBadge(
    var greeting: String? = null,
    var badgeEntityData: BadgeItem? = null,
    var title: String? = null
)
