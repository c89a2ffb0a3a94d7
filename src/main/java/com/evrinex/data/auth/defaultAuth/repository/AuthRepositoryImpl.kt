/*
 * Signs a user in with credentials by calling the unauthorized service through apiCall, then maps
 * a successful response into the domain user and caches it.
 */
package com.evrinex.data.auth.defaultAuth.repository

import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.auth.defaultAuth.repository.AuthRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User
import com.evrinex.data.UnauthorizedEvrinexService
import com.evrinex.data.auth.defaultAuth.entity.toEntity
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.user.cache.RWUserCache

/**
 * Implementation of the [AuthRepository].
 */
class AuthRepositoryImpl(private val userCache: RWUserCache,
				 private val service: UnauthorizedEvrinexService) : AuthRepository {

	/**
	 * Signs the user in with the given credentials and caches the returned user.
	 */
	override fun signIn(authBody: Auth): ExecutionResult<User> {
		return apiCall { service.defaultSignIn(authBody.toEntity()) }.toResource {
			val user = it.toModel()
			// The cache stores the raw response entity, while the caller receives the converted
			// model.
			userCache.put(it)
			return@toResource user
		}
	}
}
