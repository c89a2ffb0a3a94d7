/*
 * Converts one data attribute of a progress widget into WidgetAttributeItem. The two icon files go
 * through RWFileEntity.toModel and every other field is copied unchanged. Unlike the snake_case
 * entities beside it, its property names are camelCase.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.WidgetAttributeItem
import com.evrinex.data.upload.refactor.entity.RWFileEntity

/**
 * One data attribute shown by a progress widget, with its goal and icons.
 */
data class WidgetAttributeItemEntity(
    val title: String? = null,
    val dataAttributeIcon: RWFileEntity? = null,
    val dataAttributeIconAchieved: RWFileEntity? = null,
    val progressGoalAchieved: Boolean = false,
    val progressGoal: Float? = null,
    val dataAttributeName: String? = null,
    val dataAttributeType: String? = null,
    val dataAttributeValue: String? = null,
    val dataAttributeValueType: String? = null,
    val progressDataAttributeValueInt: Int? = null,
    val progressDataAttributeValueFloat: Float? = null,
    val sortOrder: Int = 0,
    val showInProgressStatus: Boolean = false
) {
    /**
     * The int and float progress values are both passed on, and nothing here chooses between them.
     * progressGoalAchieved, sortOrder and showInProgressStatus are non-null with defaults false, 0
     * and false, so they need no fallback. The nullable fields stay null when absent.
     */
    fun toModel() = WidgetAttributeItem(
        title = title,
        dataAttributeIcon = dataAttributeIcon?.toModel(),
        dataAttributeIconAchieved = dataAttributeIconAchieved?.toModel(),
        progressGoalAchieved = progressGoalAchieved,
        progressGoal = progressGoal,
        dataAttributeName = dataAttributeName,
        dataAttributeType = dataAttributeType,
        dataAttributeValue = dataAttributeValue,
        dataAttributeValueType = dataAttributeValueType,
        progressDataAttributeValueInt = progressDataAttributeValueInt,
        progressDataAttributeValueFloat = progressDataAttributeValueFloat,
        sortOrder = sortOrder,
        showInProgressStatus = showInProgressStatus
    )
}
