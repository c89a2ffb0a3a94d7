package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.data.faq.entity.FAQEntity

/**
 * Search responses nest the hit under the JSON key "object".
 */
data class SearchResultFAQEntity(
    @SerializedName("object") val faq: FAQEntity
) {
    fun toModel() = faq.toModel()
}
