/*
 * Wraps RWUserCache and hands out the cached user as a core User model through toModel on every
 * read. Nothing is stored in this class itself.
 */
package com.evrinex.data.user.manager

import com.evrinex.core.user.model.User
import com.evrinex.data.user.cache.RWUserCache
import com.evrinex.data.user.entity.toEntity

class UserDataManager(private val cache: RWUserCache) {

    fun clearCache() {
        cache.cleanAll()
    }

    fun getCurrentUser(): User? {
        return cache.get()?.toModel()
    }

    /**
     * The same as [getCurrentUser], for the callers that read it as a property.
     */
    val currentUser: User?
        @JvmName("currentUser") get() = getCurrentUser()

    fun isCached(): Boolean {
        return cache.isCached()
    }

    fun isExpired(): Boolean {
        return cache.isExpired()
    }

    fun updateUserVerification(user: User) {
        // With no cached user, nothing happens. Otherwise the user is converted back to an entity,
        // three flags are replaced from the argument, and put rewrites the row. put also
        // recomputes tokenExpiresAt from the current time and the expires_in carried over from
        // tokenExpiresIn.
        getCurrentUser()?.toEntity()?.apply {
            is_email_verified = user.isEmailVerified
            is_activated = user.isActivated
            is_rules_agreed = user.isRulesAgreed

            cache.put(this)
        }
    }

}
