/*
 * Signs a user in from an SSO link by forwarding the link and an optional guid to the SSO
 * repository.
 */
package com.evrinex.core.auth.ssoAuth.interactor

import com.evrinex.core.auth.ssoAuth.repository.SSOAuthRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SSOLinkSignIn(private val ssoAuthRepository: SSOAuthRepository) {

    suspend operator fun invoke(ssoLink: String, guid: String? = null): ExecutionResult<User> =
        withContext(Dispatchers.IO) {
            // The non-suspending repository call runs on the IO dispatcher.
            ssoAuthRepository.signIn(ssoLink, guid)
        }

}
