package com.evrinex.core.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * [id] is the community's numeric id, [hydraId] its "@id".
 */
@Parcelize
data class Community(
    val hydraId: String = "",
    val id: Long = 0,
    val title: String = "",
    val description: String? = null,
    val openCommunity: Boolean = false,
    val externalId: String? = null,
    val childrenCount: Int? = null,
    val participantsCount: Int = 0,
    val communityGroup: CommunityGroup? = null,
    val avatar: String? = null,
    var isChecked: Boolean = false,
    val cover: String? = null,
    val displayParticipants: Boolean = false,
    val participationStatus: ParticipationStatus? = null,
    val isParticipantStatusLoading: Boolean = false,
) : Parcelable
