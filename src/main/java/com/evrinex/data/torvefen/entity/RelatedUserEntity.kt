package com.evrinex.data.torvefen.entity

/**
 * Body creating a contact from a user of the app.
 */
data class RelatedUserEntity(
    val id: Long
)
