/*
 * Looks up the Company tied to a restore-password token by calling the repository on the IO
 * dispatcher. The ExecutionResult comes back unchanged, so the caller handles failures.
 */
package com.evrinex.core.auth.companyauth.interactor

import com.evrinex.core.auth.companyauth.repository.CompanyAuthRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.Company
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetInfoByRestorePasswordToken(
    private val repository: CompanyAuthRepository
) {
    suspend operator fun invoke(token: String): ExecutionResult<Company> =
        withContext(Dispatchers.IO) {
            repository.getInfoByRestoreToken(token)
        }
}
