/*
 * Maps one prize of a rewards level into the Prize model.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.Prize

/**
 * A prize of a rewards level.
 */
data class PrizeEntity(
    val prize_image_url: String? = null,
    val prize_comment: String? = null,
    val prize_desc: String? = null
) {
    /**
     * Each field is copied as is and stays null when the server leaves it out.
     */
    fun toModel() = Prize(prizeImageUrl = prize_image_url, prizeComment = prize_comment, prizeDesc = prize_desc)
}
