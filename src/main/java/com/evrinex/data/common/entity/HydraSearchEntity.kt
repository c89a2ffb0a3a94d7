/*
 * Holds the template string from a Hydra search block, read by Gson.
 */
package com.evrinex.data.common.entity

import com.google.gson.annotations.SerializedName

data class HydraSearchEntity(
    @SerializedName("hydra:template")
    val template: String?
)
