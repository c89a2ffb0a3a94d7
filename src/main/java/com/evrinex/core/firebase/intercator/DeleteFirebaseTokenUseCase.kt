/*
 * Unregisters this device's push token: it reads the token, deletes it from the Firebase client,
 * then sends the old value to FirebaseRepository on IO.
 */
package com.evrinex.core.firebase.intercator

import com.google.firebase.messaging.FirebaseMessaging
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.firebase.model.FirebaseTokenBody
import com.evrinex.core.firebase.repository.FirebaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteFirebaseTokenUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val getToken: GetDeviceToken,
) {

    suspend operator fun invoke(): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        // The token is read before deletion so the body carries the token being removed; a null
        // token is sent unchanged.
        val token: String? = getToken.execute()
        FirebaseMessaging.getInstance().deleteToken()
        firebaseRepository.deleteToken(FirebaseTokenBody(token))
    }
}
