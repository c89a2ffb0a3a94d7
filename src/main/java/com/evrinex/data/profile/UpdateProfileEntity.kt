package com.evrinex.data.profile

import com.evrinex.data.user.entity.CustomAttributeEntity

/**
 * Body of a profile update: the names and the user data attributes with their new values.
 */
data class UpdateProfileEntity(
    val first_name: String?,
    val last_name: String?,
    val rw_user_data_atts: List<CustomAttributeEntity>?
)
