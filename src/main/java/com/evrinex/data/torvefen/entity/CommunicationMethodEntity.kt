/*
 * Holds one communication method and converts it to the core CommunicationMethod model.
 */
package com.evrinex.data.torvefen.entity

import com.evrinex.core.torvefen.model.CommunicationMethod

data class CommunicationMethodEntity(
    val type: String? = null,
    val data: String? = null,
    val deep_link: String? = null,
    val uuid: String? = null,
    val is_editable: Boolean? = null
) {
    /**
     * A null type or data becomes an empty string. isEditable is true only when is_editable is
     * exactly true, so null reads as false.
     */
    fun toContactMethodModel() = CommunicationMethod(
        type = type.orEmpty(),
        data = data.orEmpty(),
        deepLink = deep_link,
        uuid = uuid,
        isEditable = is_editable == true,
    )
}
