package com.evrinex.core.signup.iteractor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.signup.model.SignUpBody
import com.evrinex.core.signup.repository.SignUpRepository
import com.evrinex.core.user.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Signs up the new user.
 */
class SignUp(
    private val repository: SignUpRepository,
) {

    /**
     * Executes the use case.
     *
     * @param payload The sign-up payload.
     * @return The execution result.
     */
    suspend operator fun invoke(langCode: String, payload: List<SignUpBody>): ExecutionResult<User> =
        withContext(Dispatchers.IO) { repository.signUp(langCode, payload) }
}
