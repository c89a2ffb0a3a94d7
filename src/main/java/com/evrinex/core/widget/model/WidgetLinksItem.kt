package com.evrinex.core.widget.model

import com.evrinex.core.torvovia.model.TorvoViaItem

/**
 * A link of a links widget: a url, an attribute holding a url, or digital library items.
 */
data class WidgetLinksItem(
    val linkType: String?,
    val icon: String?,
    val linkTitle: String?,
    val linkUrl: String?,
    val openIn: String?,
    val requireAuthorization: Boolean?,
    val isExternalIcon: Boolean?,
    val dataAttribute: String?,
    val evveVexItems: List<TorvoViaItem>?
)
