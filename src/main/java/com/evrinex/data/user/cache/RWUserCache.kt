package com.evrinex.data.user.cache

import com.evrinex.data.user.entity.UserEntity

/**
 * The signed-in user with its tokens, kept in the user_data table.
 */
interface RWUserCache {
    fun cleanAll()

    fun get(): UserEntity?

    fun isCached(): Boolean

    fun isExpired(): Boolean

    fun put(userEntity: UserEntity)
}
