/*
 * Works out where a signed-in user goes next. It loads languages first, then checks activation,
 * email verification and rules agreement. Only a user who passes all three gets navigation items
 * loaded, and the ExecutionResult of that call is mapped to a UserAuthResult.
 */
package com.evrinex.core.auth.companyauth.interactor

import com.evrinex.core.auth.companyauth.model.UserAuthResult
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.user.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class UserAuthHandler(
    private val getNavigationItems: GetNavigationItems,
    internal val getLanguages: GetLanguages,
) {
    internal suspend fun loadNavigation(): UserAuthResult =
        when (val result = getNavigationItems(true)) {
            is ExecutionResult.ApiError -> {
                UserAuthResult.Error(
                    message = result.modifiedResponse,
                )
            }

            is ExecutionResult.NetworkError -> {
                UserAuthResult.Error(
                    message = result.errorMessage,
                )
            }

            is ExecutionResult.Success -> {
                UserAuthResult.Success
            }
        }

    suspend operator fun invoke(user: User): UserAuthResult {
        return withContext(Dispatchers.IO) {
            // Languages are awaited before the checks, so they load even when the user is then
            // sent to activation or rules.
            val languages =
                async {
                    getLanguages(true)
                }
            languages.await()
            // For example, an activated and verified user who has not agreed to the rules gets
            // NeedAcceptRules. A user missing activation or verification gets NeedActivation,
            // whatever the rules flag says.
            if (!user.isActivated || !user.isEmailVerified || !user.isRulesAgreed) {
                if (user.isActivated && user.isEmailVerified) {

                    return@withContext UserAuthResult.NeedAcceptRules
                } else {
                    return@withContext UserAuthResult.NeedActivation
                }
            }

            val result =
                async {
                    loadNavigation()
                }
            result.await()
        }
    }
}
