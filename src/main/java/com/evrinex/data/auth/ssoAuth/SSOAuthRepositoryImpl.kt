/*
 * Signs a user in through an SSO link and optional token in the same way as credential sign-in:
 * apiCall wraps the service request, and the success mapping caches the response.
 */
package com.evrinex.data.auth.ssoAuth

import com.evrinex.core.auth.ssoAuth.repository.SSOAuthRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.user.cache.RWUserCache

/**
 * Implementation of the [SSOAuthRepository].
 */
class SSOAuthRepositoryImpl(private val userCache: RWUserCache,
                    private val service: EvrinexService) : SSOAuthRepository {

	/**
	 * Signs the user in using an SSO Link.
	 */
	override fun signIn(ssoLink: String, ssoToken: String?): ExecutionResult<User> {
		return apiCall {
			// A null ssoToken is passed to the service unchanged.
			service.authWithSSOLink(ssoLink, ssoToken)
		}.toResource {
			val user = it.toModel()
			userCache.put(it)
			return@toResource user
		}
	}
}
