/*
 * Builds the request body for a profile update from a Profile, carrying only the names and mapped
 * user data attributes.
 */
@file:JvmName("ProfileEntityKt")

package com.evrinex.data.profile

import com.evrinex.core.profile.model.Profile
import com.evrinex.data.user.entity.toEntity

fun Profile.toUpdateProfileEntity(): UpdateProfileEntity {
    return UpdateProfileEntity(
        first_name = firstName,
        last_name = lastName,
        rw_user_data_atts = userDataAttributes?.map { it.toEntity() }
    )
}
