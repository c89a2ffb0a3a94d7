package com.evrinex.data.task.entity.config

import com.evrinex.core.task.model.config.FlashCardSide

/**
 * One side of a flash card: an image, a text, or both.
 */
data class FlashCardSideEntity(
    val image_url: String? = null,
    val text: String? = null
) {
    fun toModel() = FlashCardSide(imageUrl = image_url, text = text)
}
