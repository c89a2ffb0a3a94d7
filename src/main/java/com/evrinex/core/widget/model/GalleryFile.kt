/*
 * Plain data holder for a gallery file's optional URL, with no Parcelable support.
 */
package com.evrinex.core.widget.model

data class GalleryFile(
    val url: String?
)
