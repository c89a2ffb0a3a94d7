/*
 * Signs in with an Auth body and returns the signed-in User, or an ExecutionResult error.
 */
package com.evrinex.core.auth.defaultAuth.repository

import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User

interface AuthRepository {
    fun signIn(authBody: Auth): ExecutionResult<User>
}
