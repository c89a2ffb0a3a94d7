/*
 * Holds banner fields, all nullable, and converts them into the core BannerItem model.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.BannerItem
import com.evrinex.data.upload.refactor.entity.RWFileEntity

data class BannerItemEntity(
    val id: Long?,
    val title: String?,
    val banner: RWFileEntity?,
    val display_time_in_seconds: Int?,
    val url: String?
) {

    /**
     * Nulls pass through unchanged, and the banner file converts only when present.
     */
    fun toModel() = BannerItem(
        id = this.id,
        title = this.title,
        banner = this.banner?.toModel(),
        displayTimeInSeconds = this.display_time_in_seconds,
        url = this.url
    )
}
