package com.evrinex.core.signup.iteractor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.signup.repository.SignUpRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Accepts the rules required by the sign-up process.
 */
class AcceptRules(
    private val signUpRepository: SignUpRepository,
) {

    /**
     * Executes the use case.
     *
     * @return The execution result. Unit on success, error on failure.
     */
    suspend operator fun invoke(): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) { signUpRepository.acceptRules() }
}
