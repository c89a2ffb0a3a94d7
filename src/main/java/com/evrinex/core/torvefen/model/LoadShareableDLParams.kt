/*
 * Groups the parameters for loading shareable DL entries; type and order are non-null.
 */
package com.evrinex.core.torvefen.model

data class LoadShareableDLParams(
        val library: String?,
        val type: String,
        val searchQuery: String?,
        val order: String
)
