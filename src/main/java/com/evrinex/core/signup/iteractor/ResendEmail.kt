/*
 * Asks the sign-up repository to resend the activation mail on the IO dispatcher, returning its
 * result unchanged.
 */
package com.evrinex.core.signup.iteractor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.signup.repository.SignUpRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResendEmail(private val signUpRepository: SignUpRepository) {
    suspend fun execute(): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) { signUpRepository.resendActivationMail() }
}
