/*
 * Carries one badge's nullable fields and a required show-people flag, and converts them into the
 * core BadgeItem model.
 */
package com.evrinex.data.badge.entity

import com.evrinex.core.badge.model.BadgeItem

/**
 * The show-people flag has no default, so every construction must supply it.
 */
data class PopupDataBadgeItemEntity(
    var id: Long? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var icon: String? = null,
    var description: String? = null,
    var unlockedImage: String? = null,
    var unlockedDescription: String? = null,
    var pdfLink: String? = null,
    var pdfOrientation: String? = null,
    var show_people_who_unlocked_the_badge: Boolean,
) {
    fun toModel(): BadgeItem {
        // Icon, description and pdfOrientation are not passed to BadgeItem.
        return BadgeItem(
            id = this.id,
            title = this.title,
            subtitle = this.subtitle,
            unlockedDescription = this.unlockedDescription,
            unlockedImage = this.unlockedImage,
            showPeopleWhoUnlockedTheBadge = this.show_people_who_unlocked_the_badge,
            pdfLink = this.pdfLink
        )
    }
}
