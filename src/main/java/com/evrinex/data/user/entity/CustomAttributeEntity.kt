package com.evrinex.data.user.entity

import com.evrinex.core.user.model.AttributeType
import com.evrinex.core.user.model.CustomAttribute

/**
 * A user data attribute with its value; type is the server's attribute type, e.g. "text" or
 * "date_picker", and an unknown one maps to UNKNOWN.
 */
data class CustomAttributeEntity(
    val id: Long,
    val name: String?,
    val value: Any?,
    val title: String?,
    val public: Boolean? = null,
    val required: Boolean? = null,
    val type: String? = null
) {
    fun toModel() = CustomAttribute(
        id = id,
        name = name.orEmpty(),
        value = value,
        title = title.orEmpty(),
        public = public == true,
        required = required == true,
        type = type?.let { serverType ->
            AttributeType.entries.firstOrNull {
                it.name == "CUSTOM_ATTRIBUTE_TYPE_" + serverType.uppercase()
            } ?: AttributeType.UNKNOWN
        }
    )
}

/**
 * The type is sent back in the server's form, e.g. CUSTOM_ATTRIBUTE_TYPE_DATE_PICKER as
 * "date_picker"; UNKNOWN is left out.
 */
fun CustomAttribute.toEntity() = CustomAttributeEntity(
    id = id,
    name = name,
    value = value,
    title = title,
    public = public,
    required = required,
    type = type?.takeIf { it != AttributeType.UNKNOWN }?.name?.removePrefix("CUSTOM_ATTRIBUTE_TYPE_")?.lowercase()
)
