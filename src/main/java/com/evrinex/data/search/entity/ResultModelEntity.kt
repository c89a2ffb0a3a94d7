package com.evrinex.data.search.entity

import com.evrinex.core.search.model.ResultModel

/**
 * What a search hit shows beside the matched object.
 */
data class ResultModelEntity(
    val image_url: String? = null
) {
    fun toModel() = ResultModel(imageUrl = image_url)
}
