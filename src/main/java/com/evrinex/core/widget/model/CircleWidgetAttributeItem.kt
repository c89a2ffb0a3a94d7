/*
 * One entry of CAConsecutiveMonthCircleWidgetData's items: icons for both states, a goal, its
 * achieved flag, and progress as Int and nullable Float.
 */
package com.evrinex.core.widget.model

import com.evrinex.core.upload.refactor.model.RWFile

data class CircleWidgetAttributeItem(
    val date: String?,
    val dataAttributeIcon: RWFile?,
    val dataAttributeIconAchieved: RWFile?,
    val progressGoal: Float?,
    val progressGoalAchieved: Boolean,
    val dataAttributeValue: Float?,
    val progressDataAttributeValueInt: Int,
    val progressDataAttributeValueFloat: Float?
)
