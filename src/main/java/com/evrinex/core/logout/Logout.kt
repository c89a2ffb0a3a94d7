package com.evrinex.core.logout

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.firebase.intercator.DeleteFirebaseTokenUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [Logout] use case performs logout action.
 * Should be main-safe.
 * @constructor
 * @param logoutRepository [LogoutRepository]
 * @param deleteFirebaseToken [DeleteFirebaseTokenUseCase]
 */
class Logout(

    private val logoutRepository: LogoutRepository,
    private val deleteFirebaseToken: DeleteFirebaseTokenUseCase
) {

    /**
     * Invoke. The Firebase token is only deleted when [isChina] is false.
     * @return [ExecutionResult]
     */
    suspend operator fun invoke(isChina: Boolean = false): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            // Token deletion runs first, on the IO dispatcher, and is skipped when isChina is
            // true. Its return value is ignored, so only the logout result reaches the caller.
            if (!isChina) deleteFirebaseToken()
            logoutRepository.logout()
        }
}
