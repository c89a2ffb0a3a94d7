/*
 * Holds one page of contacts plus an optional next-page URL, null by default.
 */
package com.evrinex.core.torvefen.model

data class ContactsResponse(
        val contacts: List<Contact>,
        val nextUrl: String? = null
)
