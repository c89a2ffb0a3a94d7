/*
 * Sends a request to mark a user, given by id with an optional MarkType, to the repository on the
 * Dispatchers.IO context, and returns its ExecutionResult without change.
 */
package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.MarkType
import com.evrinex.core.user.repository.UserRepositoryNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkUser(
    private val userRepository: UserRepositoryNew
) {

    suspend operator fun invoke(userId: Long, markType: MarkType?): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            userRepository.markUser(userId, markType)
        }
}
