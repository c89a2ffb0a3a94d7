/*
 * Models the rows of a links widget as a sealed class of url, attribute and library rows sharing a
 * uuid; unlike WidgetLinksItem, openIn and both flags are non-null here, so nulls must be settled
 * before a row is built.
 */
package com.evrinex.core.widget.model

import com.evrinex.core.navigation.model.OpenIn
import com.evrinex.core.torvovia.model.TorvoViaItem

/**
 * The rows a links widget shows, one per url link or library item.
 */
sealed class WidgetLinksItemList {
    /**
     * Every row type must supply one.
     */
    abstract val uuid: String

    data class WidgetLinksItemURL(
        override val uuid: String,
        val icon: String?,
        val linkTitle: String?,
        val linkUrl: String?,
        val openIn: OpenIn,
        val requireAuthorization: Boolean,
        val isExternalIcon: Boolean
    ) : WidgetLinksItemList()

    data class WidgetLinksItemDL(
        override val uuid: String,
        val dlItem: TorvoViaItem
    ) : WidgetLinksItemList()

    /**
     * Holds a data attribute name in place of a url.
     */
    data class WidgetLinksItemURLAttribute(
        override val uuid: String,
        val icon: String?,
        val linkTitle: String?,
        val dataAttribute: String?,
        val openIn: OpenIn,
        val requireAuthorization: Boolean,
        val isExternalIcon: Boolean
    ) : WidgetLinksItemList()
}
