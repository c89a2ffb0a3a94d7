/*
 * Holds one widget attribute: its title, normal and achieved icons, a progress goal, and the
 * attribute's name, type and value as strings or numbers.
 */
package com.evrinex.core.widget.model

import com.evrinex.core.upload.refactor.model.RWFile

/**
 * showInProgressStatus defaults to false when omitted.
 */
data class WidgetAttributeItem(
    val title: String?,
    val dataAttributeIcon: RWFile?,
    val dataAttributeIconAchieved: RWFile?,
    val progressGoalAchieved: Boolean,
    val progressGoal: Float?,
    val dataAttributeName: String?,
    val dataAttributeType: String?,
    val dataAttributeValue: String?,
    val dataAttributeValueType: String?,
    val progressDataAttributeValueInt: Int?,
    val progressDataAttributeValueFloat: Float?,
    val sortOrder: Int,
    val showInProgressStatus: Boolean = false,
)
