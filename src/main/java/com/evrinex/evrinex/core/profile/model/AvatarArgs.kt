package com.evrinex.evrinex.core.profile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the full-size avatar screen shows: the picture, the owner's name, and whether the owner is
 * the signed-in user (who may then change the picture).
 */
@Parcelize
data class AvatarArgs(
    val avatarUrl: String?,
    val fullName: String?,
    val isMyProfile: Boolean
) : Parcelable
