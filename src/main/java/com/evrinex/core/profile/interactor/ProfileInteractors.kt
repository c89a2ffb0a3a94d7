package com.evrinex.core.profile.interactor

/**
 * The profile screens' interactors in one place.
 */
class ProfileInteractors(
    val getMyProfile: GetMyProfile,
    val getProfileById: GetProfileById,
    val updateMyProfile: UpdateMyProfile,
    val updateAvatar: UpdateAvatar,
    val updateCover: UpdateCover
)
