package com.evrinex.data.navigation

import com.evrinex.core.navigation.model.NavigationItem
import com.evrinex.core.navigation.model.OpenIn

/**
 * The page a custom content menu item opens; open_in is "app" or "browser".
 */
data class UrlEntity(
    val url: String? = null,
    val authorization_needed: Boolean? = null,
    val open_in: String? = null
) {
    fun toModel() = NavigationItem.ContentData(
        url = url,
        authorizationNeeded = authorization_needed == true,
        openIn = OpenIn.entries.firstOrNull { it.name.equals(open_in, true) }
    )
}
