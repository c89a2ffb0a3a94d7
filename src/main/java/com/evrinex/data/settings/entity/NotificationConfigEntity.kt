/*
 * Converts one notification setting from entity form to NotificationConfigItem, renaming enabled
 * to isEnabled and the snake_case category fields to camelCase.
 */
package com.evrinex.data.settings.entity

import com.evrinex.core.settings.model.NotificationConfigItem

data class NotificationConfigEntity(
    val notificationType: NotificationTypeEntity? = null,
    val enabled: Boolean = false,
    val frequency: Int = 1,
    val frequencyOptions: List<FrequencyOptionEntity>? = null,
    val category_type: String? = null,
    val category_title: String? = null
) {

    fun toModel(): NotificationConfigItem = NotificationConfigItem(
        notificationType = notificationType?.toModel(),
        isEnabled = enabled,
        frequency = frequency,
        frequencyOptions = frequencyOptions?.let { it.map { it.toModel() } },
        categoryType = category_type,
        categoryTitle = category_title
    )

}
