package com.evrinex.evrinex.core.settings.model

import com.evrinex.core.settings.model.NotificationConfigItem

/**
 * A row of the notification-preferences list of one transport: the overall consent switch on top,
 * a header before each category, and one switch per notification type.
 */
sealed class PreferenceItem {
    abstract val userConsent: Boolean

    data class GlobalConsentItem(override val userConsent: Boolean) : PreferenceItem()

    data class CategoryHeaderItem(val title: String, override val userConsent: Boolean) : PreferenceItem()

    data class PreferenceConfigItem(
        override val userConsent: Boolean,
        val preference: NotificationConfigItem
    ) : PreferenceItem()
}
