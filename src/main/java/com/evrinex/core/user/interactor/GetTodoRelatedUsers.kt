package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.TeammatesResponse
import com.evrinex.core.user.repository.UserRepositoryNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTodoRelatedUsers(
    private val userRepository: UserRepositoryNew
) {

    suspend operator fun invoke(searchQuery: String?): ExecutionResult<TeammatesResponse> =
        withContext(Dispatchers.IO) {
            userRepository.getTodoRelatedUsers(searchQuery)
        }

    /**
     * A null nextUrl is forwarded as is.
     */
    suspend fun loadMore(nextUrl: String?): ExecutionResult<TeammatesResponse> =
        withContext(Dispatchers.IO) {
            userRepository.getMoreTodoRelatedUsers(nextUrl)
        }
}
