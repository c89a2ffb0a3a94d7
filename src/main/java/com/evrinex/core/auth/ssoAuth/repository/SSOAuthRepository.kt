/*
 * Contract for signing in from an SSO link, with a guid that defaults to null.
 */
package com.evrinex.core.auth.ssoAuth.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User

interface SSOAuthRepository {

    fun signIn(ssoLink: String, guid: String? = null): ExecutionResult<User>

}
