/*
 * Signs a user in by handing the given credentials to the auth repository and returning its result
 * unchanged.
 */
package com.evrinex.core.auth.defaultAuth.interactor

import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.auth.defaultAuth.repository.AuthRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultSignIn(private val authRepository: AuthRepository) {

    /**
     * The repository call runs on the IO dispatcher rather than on the caller's thread.
     */
    suspend fun execute(auth: Auth): ExecutionResult<User> =
        withContext(Dispatchers.IO) { authRepository.signIn(auth) }

}
