package com.evrinex.core.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * [id] is the hydra "@id" of the community, [communityId] its numeric id.
 */
@Parcelize
data class Community(
    val id: String = "",
    val communityId: Long = 0,
    val title: String = "",
    val description: String? = null,
    val openCommunity: Boolean = false,
    val externalId: String? = null,
    val childrenCount: Int? = null,
    val participantsCount: Int = 0,
    val group: CommunityGroup? = null,
    val avatar: String? = null,
    var isChecked: Boolean = false,
    val cover: String? = null,
    val displayParticipants: Boolean = false,
    val participation: ParticipationStatus? = null,
    val isLoading: Boolean = false,
) : Parcelable
