package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.MarkType
import com.evrinex.core.user.repository.UserRepositoryNew
import jq.b1_2
import kotlinx.coroutines.withContext

class MarkUser(
    private val userRepository: UserRepositoryNew
) {

    /**
     * A null markType is forwarded as is, and the repository's ExecutionResult, failure included,
     * is returned unchanged.
     */
    suspend operator fun invoke(userId: Long, markType: MarkType?): ExecutionResult<Unit> =
        withContext(b1_2.b()) {
            userRepository.markUser(userId, markType)
        }
}
