package com.evrinex.core.config.model

/**
 * Links to the web assets that rich text and embedded videos are shown with.
 */
data class Assets(
    val wysiwyg: Asset? = null,
    val jQuery: Asset? = null,
    val youtubeScript: Asset? = null
) {
    data class Asset(
        val cssLink: String? = null,
        val jsLink: String? = null,
        val js: String? = null
    )
}
