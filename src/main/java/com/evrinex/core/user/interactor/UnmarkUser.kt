/*
 * Sends an unmark request for the given user id and nullable MarkType to the repository on the
 * Dispatchers.IO context, passing a null markType through as is, and returns the repository's
 * ExecutionResult unchanged.
 */
package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.MarkType
import com.evrinex.core.user.repository.UserRepositoryNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnmarkUser(
    private val userRepository: UserRepositoryNew
) {

    suspend operator fun invoke(userId: Long, markType: MarkType?): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            userRepository.unmarkUser(userId, markType)
        }
}
