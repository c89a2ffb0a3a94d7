/*
 * Fetches a Profile for the given locale through ProfileRepository.getMyProfile on Dispatchers.IO,
 * so the caller suspends rather than blocking its own thread while the repository works.
 */
package com.evrinex.core.profile.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.profile.repository.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMyProfile(private val profileRepository: ProfileRepository) {
    suspend operator fun invoke(locale: String): ExecutionResult<Profile> {
        return withContext(Dispatchers.IO) {
            profileRepository.getMyProfile(locale)
        }
    }
}
