/*
 * Pairs a page of contacts with nextUrl, which defaults to null.
 */
package com.evrinex.core.user.model

import com.evrinex.core.torvefen.model.Contact

data class LinkableContactsResponse(
    val contacts: List<Contact>,
    val nextUrl: String? = null
)
