/*
 * Wraps the reward found under the JSON key "object" in a search hit and maps it straight to a
 * RewardItem.
 */
package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.data.widget.entity.RewardItemEntity

data class SearchResultRewardEntity(
    @SerializedName("object") val reward: RewardItemEntity
) {
    fun toModel(): RewardItem = reward.toModel()
}
