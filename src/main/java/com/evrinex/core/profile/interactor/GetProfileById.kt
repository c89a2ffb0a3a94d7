/*
 * Fetches the Profile with the given id for the given locale through
 * ProfileRepository.getProfileById on Dispatchers.IO; the repository's ExecutionResult, success or
 * error, is returned unchanged.
 */
package com.evrinex.core.profile.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.profile.repository.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProfileById(private val profileRepository: ProfileRepository) {
    suspend operator fun invoke(id: Long, locale: String): ExecutionResult<Profile> {
        return withContext(Dispatchers.IO) {
            profileRepository.getProfileById(id, locale)
        }
    }
}
