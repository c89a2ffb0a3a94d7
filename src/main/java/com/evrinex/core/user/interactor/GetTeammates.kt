package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User
import com.evrinex.core.user.repository.UserRepositoryNew
import jq.b1_2
import kotlinx.coroutines.withContext

class GetTeammates(
    private val userRepository: UserRepositoryNew
) {

    /**
     * Runs the repository call on the context from b1_2.b() and returns its result unchanged;
     * nameFilter defaults to null.
     */
    suspend operator fun invoke(page: Int, nameFilter: String? = null): ExecutionResult<List<User>> =
        withContext(b1_2.b()) {
            userRepository.getMyTeammates(page, nameFilter)
        }
}
