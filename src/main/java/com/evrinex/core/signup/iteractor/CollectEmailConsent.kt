/*
 * Stores the user's email-consent choice as one configuration parameter, running the repository
 * call on the IO dispatcher and returning its result.
 */
package com.evrinex.core.signup.iteractor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.repository.ConfigurationRepository
import com.evrinex.core.signup.model.ConfigParametersBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectEmailConsent(private val configurationRepository: ConfigurationRepository) {
    suspend operator fun invoke(isAgreed: Boolean): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            // The flag is sent as given, so false is written too.
            configurationRepository.updateSingleConfigParam(
                ConfigParametersBody.Key.EMAIL_CONSENT,
                isAgreed,
            )
        }
}
