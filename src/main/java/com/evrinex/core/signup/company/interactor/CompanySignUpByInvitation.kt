/*
 * Signs up a company user from an invitation token. It first obtains the device token, then passes
 * it with the invitation token and sign-up body to CompanySignUpRepository, all on the IO
 * dispatcher.
 */
package com.evrinex.core.signup.company.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.firebase.intercator.GetDeviceToken
import com.evrinex.core.signup.company.model.CompanySignUpBody
import com.evrinex.core.signup.company.repository.CompanySignUpRepository
import com.evrinex.core.user.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanySignUpByInvitation(
    private val repository: CompanySignUpRepository,
    private val getDeviceToken: GetDeviceToken,
) {
    suspend operator fun invoke(token: String, signUpBody: CompanySignUpBody): ExecutionResult<User> {
        return withContext(Dispatchers.IO) {
            // This has to come first because the repository call takes the device token as its
            // third argument.
            val deviceToken = getDeviceToken.execute()
            repository.companySignUpByInvitation(token, signUpBody, deviceToken)
        }
    }
}
