/*
 * Implements the sign-up repository by running each service request through apiCall and turning
 * its response into an ExecutionResult with toResource; the calls that return nothing pass an
 * empty mapper, so their result carries Unit.
 */
package com.evrinex.data.signup.defaultSignUp.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.signup.model.SignUpBody
import com.evrinex.core.signup.model.SignUpConfig
import com.evrinex.core.signup.repository.SignUpRepository
import com.evrinex.core.user.model.User
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.signup.defaultSignUp.model.toEntity
import com.evrinex.data.user.cache.RWUserCache

class SignUpRepositoryImpl(
    private val service: EvrinexService,
    private val userCache: RWUserCache,
) : SignUpRepository {

    override fun acceptRules(): ExecutionResult<Unit> =
        apiCall { service.acceptRulesAndRegulations() }.toResource { }

    override fun getSignUpConfig(language: String?): ExecutionResult<SignUpConfig> =
        apiCall { service.getSignUpConfig(language) }.toResource { it.toModel() }

    override fun resendActivationMail(): ExecutionResult<Unit> =
        apiCall { service.resendVerificationEmail() }.toResource { }

    override fun signUp(languageCode: String?, payload: List<SignUpBody>): ExecutionResult<User> =
        apiCall { service.signUp(languageCode, payload.map { it.toEntity() }) }.toResource {
            // The returned user is put in the cache before it is converted, so the cache gets the
            // entity form rather than the User model.
            userCache.put(it)
            it.toModel()
        }
}
