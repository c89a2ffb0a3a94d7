/*
 * One notification type's setting: an on/off flag and a frequency (default 1) chosen from the
 * offered options; both can be changed in place.
 */
package com.evrinex.core.settings.model

data class NotificationConfigItem(
    val notificationType: NotificationType? = null,
    var isEnabled: Boolean = false,
    var frequency: Int = 1,
    val frequencyOptions: List<FrequencyOption>? = null,
    val categoryType: String? = null,
    val categoryTitle: String? = null
)
