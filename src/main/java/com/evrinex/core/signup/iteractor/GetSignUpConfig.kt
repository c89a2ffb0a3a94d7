package com.evrinex.core.signup.iteractor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.signup.model.SignUpConfig
import com.evrinex.core.signup.repository.SignUpRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retrieves the sign-up configuration required by the sign-up process.
 */
class GetSignUpConfig(private val repository: SignUpRepository) {

    /**
     * Executes the use case.
     *
     * @return The execution result.
     */
    suspend operator fun invoke(langCode: String): ExecutionResult<SignUpConfig> =
        withContext(Dispatchers.IO) { repository.getSignUpConfig(langCode) }
}
