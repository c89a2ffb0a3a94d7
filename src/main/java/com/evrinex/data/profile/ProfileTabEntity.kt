package com.evrinex.data.profile

import com.evrinex.core.profile.model.ProfileTab

/**
 * A tab of a profile screen, showing the widgets of one widget location.
 */
data class ProfileTabEntity(
    val id: String? = null,
    val title: String? = null,
    val widget_location: String? = null,
    val priority: Int? = null
) {
    fun toModel() = ProfileTab(
        id = id,
        title = title,
        widgetLocation = widget_location,
        priority = priority ?: 0
    )
}
