package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.WidgetData

/**
 * One user's value of the leaders widget's data attribute.
 */
data class CALeadersApiDataEntity(
    val userId: Long,
    val attributeValue: String? = null
) {
    fun toModel() = WidgetData.CALeadersApiData(userId = userId, attributeValue = attributeValue)
}
