package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.data.user.entity.UserEntity

/**
 * Search responses nest the hit under the JSON key "object".
 */
data class SearchResultUserEntity(
    @SerializedName("object") val user: UserEntity
) {
    fun toModel() = user.toModel()
}
