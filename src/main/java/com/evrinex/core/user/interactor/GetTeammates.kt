package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User
import com.evrinex.core.user.repository.UserRepositoryNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTeammates(
    private val userRepository: UserRepositoryNew
) {

    /**
     * Runs the repository call on the context from Dispatchers.IO and returns its result unchanged;
     * nameFilter defaults to null.
     */
    suspend operator fun invoke(page: Int, nameFilter: String? = null): ExecutionResult<List<User>> =
        withContext(Dispatchers.IO) {
            userRepository.getMyTeammates(page, nameFilter)
        }
}
