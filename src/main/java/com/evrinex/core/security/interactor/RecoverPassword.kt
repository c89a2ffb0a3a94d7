/*
 * Starts password recovery by passing the locale and body to the security repository on the IO
 * dispatcher.
 */
package com.evrinex.core.security.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.security.model.RecoverPasswordBody
import com.evrinex.core.security.repository.SecurityRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecoverPassword(private val securityRepository: SecurityRepository) {
    /**
     * Unlike ChangePassword, this is called through execute rather than invoke, and its result
     * carries a RecoverPasswordBody instead of Unit.
     */
    suspend fun execute(
        locale: String,
        body: RecoverPasswordBody
    ): ExecutionResult<RecoverPasswordBody> = withContext(Dispatchers.IO) {
        securityRepository.recoverPassword(locale, body)
    }
}
