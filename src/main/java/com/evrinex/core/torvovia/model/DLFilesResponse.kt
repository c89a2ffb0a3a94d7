/*
 * Immutable page of library items with an optional nextUrl, which defaults to null.
 */
package com.evrinex.core.torvovia.model

data class DLFilesResponse(
    val libraryItems: List<TorvoViaItem>,
    val nextUrl: String? = null
)
