/*
 * Sends a password change by passing the request body to the security repository on the IO
 * dispatcher and returning its ExecutionResult.
 */
package com.evrinex.core.security.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.security.model.ChangePasswordBody
import com.evrinex.core.security.repository.SecurityRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePassword(private val securityRepository: SecurityRepository) {
    /**
     * Thanks to the invoke operator, callers use the instance like a function, and it suspends
     * until the repository call finishes.
     */
    suspend operator fun invoke(body: ChangePasswordBody): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            securityRepository.changePassword(body)
        }
}
