/*
 * Fetches a Profile for the given locale through ProfileRepository.getMyProfileNoCache on
 * Dispatchers.IO, returning the repository's ExecutionResult unchanged, so its errors reach the
 * caller as they are.
 */
package com.evrinex.core.profile.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.profile.repository.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMyProfileNoCache(private val profileRepository: ProfileRepository) {
    suspend operator fun invoke(locale: String): ExecutionResult<Profile> {
        return withContext(Dispatchers.IO) {
            profileRepository.getMyProfileNoCache(locale)
        }
    }
}
