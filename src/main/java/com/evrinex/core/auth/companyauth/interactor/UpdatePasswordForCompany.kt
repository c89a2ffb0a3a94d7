/*
 * Sets a new password from a restore token and returns the resulting User. On the IO dispatcher it
 * first gets the device token, then passes the token, the password and the device token to the
 * repository, returning its ExecutionResult unchanged.
 */
package com.evrinex.core.auth.companyauth.interactor

import com.evrinex.core.auth.companyauth.repository.CompanyAuthRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.firebase.intercator.GetDeviceToken
import com.evrinex.core.user.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePasswordForCompany(
    private val repository: CompanyAuthRepository,
    private val getDeviceToken: GetDeviceToken
) {
    suspend operator fun invoke(token: String, password: String): ExecutionResult<User> =
        withContext(Dispatchers.IO) {
            val deviceToken = getDeviceToken.execute()
            repository.updatePassword(token, password, deviceToken)
        }
}
