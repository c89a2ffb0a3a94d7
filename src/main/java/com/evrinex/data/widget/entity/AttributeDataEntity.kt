/*
 * Maps one configured attribute of a user info widget into AttributeData. The sort order defaults
 * to 0 and the server's type string is resolved to an AttributeType.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.user.model.AttributeType
import com.evrinex.core.widget.model.AttributeData

/**
 * One attribute of a user info widget, as configured for display.
 */
data class AttributeDataEntity(
    val sort_order: Int? = null,
    val data_attribute_value: Any? = null,
    val data_attribute_title: String? = null,
    val data_attribute_type: String? = null
) {
    fun toModel() = AttributeData(
        sortOrder = sort_order ?: 0,
        dataAttributeValue = data_attribute_value,
        dataAttributeTitle = data_attribute_title,
        dataAttributeType = AttributeType.entries.firstOrNull {
            // "date_picker" matches CUSTOM_ATTRIBUTE_TYPE_DATE_PICKER. A null type is read as
            // empty and, like any name without a matching entry, gives UNKNOWN;
            // CustomAttributeEntity keeps a null type null instead.
            it.name == "CUSTOM_ATTRIBUTE_TYPE_" + data_attribute_type.orEmpty().uppercase()
        } ?: AttributeType.UNKNOWN
    )
}
