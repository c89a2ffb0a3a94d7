package com.evrinex.data.flag.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.flag.model.FlagReason

/**
 * A reason content can be flagged for.
 */
data class FlagReasonEntity(
    @SerializedName("@id")
    val hydraId: String?,
    val id: Long?,
    val title: String?
) {
    fun toModel() = FlagReason(hydraId = hydraId, id = id, title = title)
}
