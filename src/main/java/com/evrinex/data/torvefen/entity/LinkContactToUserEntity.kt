package com.evrinex.data.torvefen.entity

import com.google.gson.annotations.SerializedName

/**
 * Body linking a contact to a user; override replaces an existing link.
 */
data class LinkContactToUserEntity(
    @SerializedName("user_id")
    val userId: Long,
    val override: Boolean
)
