package com.evrinex.data.profile

import com.evrinex.data.level.entity.UserLevelEntity

/**
 * The signed-in user's own profile, kept in the my_profile_data table.
 */
interface ProfileCache {
    fun cleanAll()

    fun get(): ProfileEntity?

    fun isCached(): Boolean

    fun isExpired(): Boolean

    fun put(profileEntity: ProfileEntity)

    fun update(unlockedBadgeHydraId: String)

    fun updateAvatar(avatar: String?)

    fun updateCover(cover: String?)

    fun updateLevel(userLevelEntity: UserLevelEntity)
}
