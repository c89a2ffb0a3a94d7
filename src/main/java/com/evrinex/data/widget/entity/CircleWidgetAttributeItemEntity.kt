/*
 * Carries one dated progress entry and copies it into the core CircleWidgetAttributeItem. The
 * entry has icons for the normal and achieved states, a goal, an achieved flag, and the value as
 * both Int and Float.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.CircleWidgetAttributeItem
import com.evrinex.data.upload.refactor.entity.RWFileEntity

data class CircleWidgetAttributeItemEntity(
    val date: String?,
    val dataAttributeIcon: RWFileEntity?,
    val dataAttributeIconAchieved: RWFileEntity?,
    val progressGoal: Float?,
    val progressGoalAchieved: Boolean,
    val dataAttributeValue: Float?,
    val progressDataAttributeValueInt: Int,
    val progressDataAttributeValueFloat: Float?
) {

    /**
     * Every field copies across as is. The two icons convert only when non-null, and nullable
     * numbers stay null rather than taking a default.
     */
    fun toModel() = CircleWidgetAttributeItem(
        date = this.date,
        dataAttributeIcon = this.dataAttributeIcon?.toModel(),
        dataAttributeIconAchieved = this.dataAttributeIconAchieved?.toModel(),
        progressGoal = this.progressGoal,
        progressGoalAchieved = this.progressGoalAchieved,
        dataAttributeValue = this.dataAttributeValue,
        progressDataAttributeValueInt = this.progressDataAttributeValueInt,
        progressDataAttributeValueFloat = this.progressDataAttributeValueFloat
    )
}
