/*
 * Handles company sign-up by invitation and looking up a sign-up token through remote calls. A
 * sign-up response goes to processUserWithLogout, which compares it with the cached user and may
 * end the old session. It then maps the entity to a User, clearing company data and replacing the
 * cached user. Token info is mapped straight from the response's invitation.
 */
package com.evrinex.data.signup.company.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.signup.company.model.CompanySignUpBody
import com.evrinex.core.signup.company.model.SignUpTokenInfo
import com.evrinex.core.signup.company.repository.CompanySignUpRepository
import com.evrinex.core.user.model.User
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.common.network.refactor.call
import com.evrinex.data.firebase.entity.FirebaseTokenBodyEntity
import com.evrinex.data.signup.company.model.toEntity
import com.evrinex.data.signup.company.remote.CompanySignUpAPI
import com.evrinex.data.user.cache.RWUserCache
import com.evrinex.data.user.entity.UserEntity
import kotlinx.coroutines.coroutineScope

class CompanySignUpRepositoryImpl
constructor(
    private val service: EvrinexService,
    private val dbCleaner: DBCleaner,
    private val userCache: RWUserCache,
    private val apiService: CompanySignUpAPI,
) : CompanySignUpRepository {

    // Removes the push token first when one is given, then logs out; the block returns only the
    // logout result and drops the token-removal result.
    private suspend fun callLogout(fcmToken: String?): ApiResult<Unit> = coroutineScope {
        if (fcmToken != null) {
            apiCall { service.removeFirebaseToken(FirebaseTokenBodyEntity(fcmToken)) }
        }
        apiCall { service.logout() }
    }

    // Logs the previous user out when the signed-up user differs from the cached one.
    private suspend fun processUserWithLogout(
        fcmToken: String?,
        apiCallResult: ApiResult<UserEntity>,
    ): ExecutionResult<User> {
        // Read before anything changes, so the comparison uses the user signed in until now; with
        // no cached user, no logout happens.
        val cachedUser = userCache.get()
        if (apiCallResult is ApiResult.Success) {
            if (cachedUser != null && cachedUser.id != apiCallResult.data.id) {
                // The logout result is ignored, so the sign-up result alone decides what is
                // returned.
                callLogout(fcmToken)
            }
        }
        // The clean-up runs before the new user is put, so the cache ends up holding userEntity.
        return apiCallResult.toResource { userEntity ->
            dbCleaner.clearOnSwitchCompany()
            userCache.put(userEntity)
            userEntity.toModel()
        }
    }

    override suspend fun companySignUpByInvitation(
        token: String,
        body: CompanySignUpBody,
        fcmToken: String,
    ): ExecutionResult<User> {
        return processUserWithLogout(
            fcmToken,
            call { apiService.companySignUpByInvitation(token, body.toEntity()) },
        )
    }

    override suspend fun getInfoBySignUpToken(token: String): ExecutionResult<SignUpTokenInfo> {
        return call { apiService.getInfoBySignUpToken(token) }
            .toResource { it.invitation.toModel() }
    }
}
