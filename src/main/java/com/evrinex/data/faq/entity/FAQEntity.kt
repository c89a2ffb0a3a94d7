/*
 * Holds one FAQ entry with optional nested child entries, and converts the whole tree into core
 * FAQ models.
 */
package com.evrinex.data.faq.entity

import com.evrinex.core.faq.model.FAQ

data class FAQEntity(
    val id: Long,
    val title: String,
    val content: String,
    val children: List<FAQEntity>?
) {
    fun toModel() = FAQ(
        id, title, content, children?.let { FAQEntityKt.toModelList(it) }
    )
}
