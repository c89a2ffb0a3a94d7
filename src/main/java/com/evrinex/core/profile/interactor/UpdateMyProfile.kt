/*
 * Sends a Profile to ProfileRepository.updateMyProfile on Dispatchers.IO and returns the
 * repository's ExecutionResult unchanged, so any Profile carried on success comes from the
 * repository, not the argument.
 */
package com.evrinex.core.profile.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.profile.repository.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateMyProfile(private val profileRepository: ProfileRepository) {
    suspend operator fun invoke(profile: Profile): ExecutionResult<Profile> {
        return withContext(Dispatchers.IO) {
            profileRepository.updateMyProfile(profile)
        }
    }
}
