/*
 * Wraps one page of a Hydra collection for any member type T: the member list, the pagination
 * view, an optional search template, the total item count and a local expiry time.
 */
package com.evrinex.data.common.entity

import com.google.gson.annotations.SerializedName

data class HydraEntityCollection<T>(
    @SerializedName("@id")
    val hydraId: String?,
    @SerializedName("@type")
    val hydraType: String?,
    val id: Long,
    @SerializedName("hydra:member")
    val hydraCollection: List<T>,
    @SerializedName("hydra:view")
    val pagination: PageEntity?,
    @SerializedName("hydra:search")
    val search: HydraSearchEntity? = null,
    @SerializedName("hydra:totalItems")
    val totalItemsCount: Int = 0,
    var expiresAt: Long? = null
)
