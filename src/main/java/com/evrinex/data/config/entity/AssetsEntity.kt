package com.evrinex.data.config.entity

import com.evrinex.core.config.model.Assets

/**
 * Web assets the app injects into HTML content (editor styles, jQuery, the YouTube player script).
 */
data class AssetsEntity(
    val wysiwyg: AssetEntity? = null,
    val jquery: AssetEntity? = null,
    val youtube_script: AssetEntity? = null
) {
    fun toModel() = Assets(
        wysiwyg = wysiwyg?.toModel(),
        jQuery = jquery?.toModel(),
        youtubeScript = youtube_script?.toModel()
    )
}

data class AssetEntity(
    val css_link: String? = null,
    val js_link: String? = null,
    val js: String? = null
) {
    fun toModel() = Assets.Asset(cssLink = css_link, jsLink = js_link, js = js)
}
