/*
 * Maps one link of a links widget into WidgetLinksItem. Its library items are converted with
 * TorvoViaItemEntity.toModel and the other fields are copied as they are.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.WidgetLinksItem
import com.evrinex.data.torvovia.entity.TorvoViaItemEntity

/**
 * One link of a links widget: a URL, a data attribute or library items.
 */
data class WidgetLinksItemEntity(
    val link_type: String? = null,
    val icon: String? = null,
    val link_title: String? = null,
    val link_url: String? = null,
    val open_in: String? = null,
    val require_authorization: Boolean? = null,
    val is_external_icon: Boolean? = null,
    val data_attribute: String? = null,
    val digital_library_items: List<TorvoViaItemEntity>? = null
) {
    /**
     * No defaults are applied: require_authorization and is_external_icon stay nullable, and a
     * missing digital_library_items stays null rather than becoming an empty list. The converted
     * items go into the model's evveVexItems field.
     */
    fun toModel() = WidgetLinksItem(
        linkType = link_type,
        icon = icon,
        linkTitle = link_title,
        linkUrl = link_url,
        openIn = open_in,
        requireAuthorization = require_authorization,
        isExternalIcon = is_external_icon,
        dataAttribute = data_attribute,
        evveVexItems = digital_library_items?.map { it.toModel() }
    )
}
