/*
 * Builds a NotificationConfigEntity from the core item, the reverse of
 * NotificationConfigEntity.toModel, keeping null nested values null.
 */
package com.evrinex.data.settings.entity

import com.evrinex.core.settings.model.NotificationConfigItem

fun NotificationConfigItem.toEntity() = NotificationConfigEntity(
    notificationType = notificationType?.toEntity(),
    enabled = isEnabled,
    frequency = frequency,
    frequencyOptions = frequencyOptions?.let { it.map { it.toEntity() } },
    category_type = categoryType,
    category_title = categoryTitle
)
