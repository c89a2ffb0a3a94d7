/*
 * Holds a community as deserialized by Gson and maps it to two core models, Community and
 * CommunityFilter, both converting the nested group through CommunityGroupEntity.toModel.
 */
package com.evrinex.data.community.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.model.CommunityFilter

data class CommunityEntity(
    @SerializedName("@id")
    val hydraId: String?,
    val id: Long,
    val title: String,
    val description: String?,
    val is_open: Boolean,
    val external_id: String?,
    val children_count: Int?,
    val participants_count: Int,
    @SerializedName(value = "community_group", alternate = ["group"])
    val community_group: CommunityGroupEntity?,
    val avatar: String?,
    val cover: String?,
    val display_participants: Boolean,
    val isChecked: Boolean = false,
    val community_participation: ParticipationStatusEntity? = null
) {

    /**
     * Copies fields one to one and renames snake_case to camelCase; the nested group and
     * participation are converted only when non-null.
     */
    fun toModel() = Community(
        hydraId = hydraId.orEmpty(),
        id = id,
        title = title,
        description = description,
        openCommunity = is_open,
        externalId = external_id,
        childrenCount = children_count,
        participantsCount = participants_count,
        communityGroup = community_group?.toModel(),
        avatar = avatar,
        isChecked = isChecked,
        cover = cover,
        displayParticipants = display_participants,
        participationStatus = community_participation?.toModel(),
    )

    /**
     * Unlike toModel, this drops hydraId and participation status and keeps the filter model's
     * snake_case parameter names.
     */
    fun toCommunityFilter() = CommunityFilter(
        title = title,
        isChecked = isChecked,
        description = description,
        communityId = id,
        is_open = is_open,
        external_id = external_id,
        children_count = children_count,
        participants_count = participants_count,
        group = community_group?.toModel(),
        avatar = avatar,
        cover = cover,
        display_participants = display_participants
    )
}
