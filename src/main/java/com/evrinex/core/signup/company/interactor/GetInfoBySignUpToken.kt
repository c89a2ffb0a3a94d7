/*
 * Resolves a sign-up token into its company and invitation details by calling
 * CompanySignUpRepository on the IO dispatcher.
 */
package com.evrinex.core.signup.company.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.signup.company.model.SignUpTokenInfo
import com.evrinex.core.signup.company.repository.CompanySignUpRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetInfoBySignUpToken(private val repository: CompanySignUpRepository) {
    suspend operator fun invoke(token: String): ExecutionResult<SignUpTokenInfo> {
        // The repository's result is returned unchanged, with no mapping or checks here.
        return withContext(Dispatchers.IO) {
            repository.getInfoBySignUpToken(token)
        }
    }
}
