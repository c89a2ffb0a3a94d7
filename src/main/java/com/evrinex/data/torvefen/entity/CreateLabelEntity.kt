package com.evrinex.data.torvefen.entity

/**
 * Body of a new contact label.
 */
data class CreateLabelEntity(
    val label: String
)
