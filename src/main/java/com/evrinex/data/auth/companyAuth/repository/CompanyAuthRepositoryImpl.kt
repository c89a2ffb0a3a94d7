/*
 * Handles company-scoped authentication: sign-in, lookup by restore token, password recovery and
 * password update all go through CompanyAuthAPI inside call, and each result is turned into an
 * ExecutionResult with toResource. Sign-in and password update both pass their
 * ApiResult<UserEntity> to processUserWithLogout. That method compares the returned user with the
 * one in RWUserCache and logs the old session out if they differ. It then clears company data
 * through DBCleaner and caches the new user.
 */
package com.evrinex.data.auth.companyAuth.repository

import com.evrinex.core.auth.companyauth.repository.CompanyAuthRepository
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.user.model.User
import com.evrinex.data.EvrinexService
import com.evrinex.data.auth.companyAuth.remote.CompanyAuthAPI
import com.evrinex.data.auth.defaultAuth.entity.toEntity
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.common.network.refactor.call
import com.evrinex.data.firebase.entity.FirebaseTokenBodyEntity
import com.evrinex.data.security.entity.PasswordEntity
import com.evrinex.data.security.entity.RecoverPasswordEntity
import com.evrinex.data.user.cache.RWUserCache
import com.evrinex.data.user.entity.UserEntity
import kotlinx.coroutines.coroutineScope

class CompanyAuthRepositoryImpl(
    private val service: EvrinexService,
    private val dbCleaner: DBCleaner,
    private val userCache: RWUserCache,
    private val apiService: CompanyAuthAPI,
) : CompanyAuthRepository {

    /**
     * The Firebase token is removed only when one is given, and that call's result is dropped; the
     * value returned is the logout call's, as the last expression of coroutineScope.
     */
    private suspend fun callLogout(fcmToken: String?): ApiResult<Unit> = coroutineScope {
        if (fcmToken != null) {
            apiCall {
                service.removeFirebaseToken(FirebaseTokenBodyEntity(fcmToken))
            }
        }

        apiCall {
            service.logout()
        }
    }

    private suspend fun processUserWithLogout(
        fcmToken: String?,
        result: ApiResult<UserEntity>
    ): ExecutionResult<User> {
        val cachedUser = userCache.get()
        // A logout happens only for a successful result when a cached user exists with another id,
        // e.g. cached id "a" and returned id "b"; a failure or an empty cache skips it.
        return if (result is ApiResult.Success && cachedUser != null && cachedUser.id != result.data.id) {
            // The signed-in user differs from the cached one, so the previous session is logged out first
            callLogout(fcmToken)
            result.toResource {
                // Cleaning runs before put, so the user stored on the next line is never among
                // what the cleaner removes.
                dbCleaner.clearOnSwitchCompany()
                userCache.put(it)
                it.toModel()
            }
        } else {
            result.toResource {
                dbCleaner.clearOnSwitchCompany()
                userCache.put(it)
                it.toModel()
            }
        }
    }

    override suspend fun companySignIn(
        companyId: String,
        authBody: Auth,
        fcmToken: String?
    ): ExecutionResult<User> {
        val result = call {
            apiService.companySignIn(companyId, authBody.toEntity())
        }

        // An update that yields a different user goes through this same logout and
        // cache-replacement path.
        return processUserWithLogout(fcmToken, result)
    }

    override suspend fun getInfoByRestoreToken(token: String): ExecutionResult<Company> =
        call {
            apiService.getInfoByRestoreToken(token)
        }.toResource { it.toModel() }

    override suspend fun recoverPassword(
        companyId: String,
        email: String
    ): ExecutionResult<Unit> = call {
        apiService.recoverPasswordForCompany(companyId, RecoverPasswordEntity(email))
    }.toResource { Unit }

    override suspend fun updatePassword(
        token: String,
        password: String,
        fcmToken: String?
    ): ExecutionResult<User> {
        val result = call {
            apiService.changePasswordForCompany(token, PasswordEntity(password))
        }

        return processUserWithLogout(fcmToken, result)
    }
}
