/*
 * Records through FirebaseRepository that the push identified by statId was read at readAt,
 * running on the IO dispatcher and returning the repository's result unchanged.
 */
package com.evrinex.core.firebase.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.firebase.repository.FirebaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkPushAsReadUseCase(
    private val firebaseRepository: FirebaseRepository,
) {

    suspend fun execute(statId: String, readAt: Long): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        firebaseRepository.markPushAsRead(statId, readAt)
    }
}
