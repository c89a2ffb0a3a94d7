/*
 * Signs a user into one company on the IO dispatcher. It fetches this device's token, then hands
 * the company id, credentials and token to the repository, returning its ExecutionResult<User>
 * unchanged.
 */
package com.evrinex.core.auth.companyauth.interactor

import com.evrinex.core.auth.companyauth.repository.CompanyAuthRepository
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.firebase.intercator.GetDeviceToken
import com.evrinex.core.user.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanySignIn(
    private val repository: CompanyAuthRepository,
    private val getDeviceToken: GetDeviceToken
) {
    suspend operator fun invoke(companyId: String, authBody: Auth): ExecutionResult<User> =
        withContext(Dispatchers.IO) {
            // This must run before the repository call, since that call takes the token as an
            // argument.
            val deviceToken = getDeviceToken.execute()
            repository.companySignIn(companyId, authBody, deviceToken)
        }
}
