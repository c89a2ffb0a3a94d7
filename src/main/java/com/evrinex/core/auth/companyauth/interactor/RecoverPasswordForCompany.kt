/*
 * Starts password recovery for an email within one company by calling the repository on the IO
 * dispatcher. It returns the ExecutionResult<Unit>, which reports success or failure but carries
 * no data.
 */
package com.evrinex.core.auth.companyauth.interactor

import com.evrinex.core.auth.companyauth.repository.CompanyAuthRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecoverPasswordForCompany(
    private val repository: CompanyAuthRepository
) {
    suspend operator fun invoke(companyId: String, email: String): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            repository.recoverPassword(companyId, email)
        }
}
