/*
 * Serves the current profile from ProfileCache when it is present, and otherwise from the service.
 * Changes to the profile are sent through the service. The mappings for the current user write
 * each response into the cache before returning it, so a later getMyProfile can skip the network.
 * getProfileById never reads or writes the cache.
 */
package com.evrinex.data.profile

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.profile.repository.ProfileRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

class ProfileRepositoryImpl(private val evrinexService: EvrinexService,
                            private val profileCache: ProfileCache) : ProfileRepository {

    override fun getMyProfile(locale: String): ExecutionResult<Profile> {
        // If get() returns null even though isCached was true, the network path is taken as well.
        if (profileCache.isCached() && !profileCache.isExpired())
            profileCache.get()?.toModel()
                ?.let {
                    return ExecutionResult.Success(it)
                } ?: return getMyProfileNoCache(locale)
        else
            return getMyProfileNoCache(locale)
    }

    override fun getMyProfileNoCache(locale: String): ExecutionResult<Profile> {
        return apiCall { evrinexService.getMyProfile(locale) }
            .toResource {
                // Stores the entity exactly as the service returned it, before it is turned into a
                // model.
                profileCache.put(it)
                it.toModel()
            }
    }

    override fun getProfileById(id: Long, locale: String?): ExecutionResult<Profile> {
        return apiCall { evrinexService.getProfileById(id, locale) }
            .toResource {
                it.toModel()
            }
    }

    override fun updateAvatar(avatar: String): ExecutionResult<Unit> {
        return apiCall { evrinexService.updateAvatar(avatar) }
            .toResource {
                // Only the avatar in the cached profile is replaced, using the value the service
                // returned; the call's result carries Unit.
                profileCache.updateAvatar(it.avatar)
            }
    }

    override fun updateCover(cover: String): ExecutionResult<Unit> {
        return apiCall { evrinexService.updateCover(cover) }
            .toResource {
                profileCache.updateCover(it.cover)
            }
    }

    override fun updateMyProfile(profile: Profile): ExecutionResult<Profile> {
        return apiCall { evrinexService.updateMyProfile(profile.toUpdateProfileEntity()) }
            .toResource {
                // Replaces the whole cached entity with the service's response rather than with
                // the Profile that was sent.
                profileCache.put(it)
                it.toModel()
            }
    }

}
