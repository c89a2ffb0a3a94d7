package com.evrinex.data.common.entity

import com.google.gson.annotations.SerializedName

/**
 * The hydra:view block of a Hydra collection; nextPage is the URL of the next page, null on the
 * last one.
 */
data class PageEntity(
    @SerializedName("hydra:next")
    val nextPage: String?
)
