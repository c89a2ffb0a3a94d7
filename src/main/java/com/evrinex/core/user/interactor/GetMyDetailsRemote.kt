/*
 * Fetches user details through getMyDetailsRemote, running the call on Dispatchers.IO and passing
 * back the repository's ExecutionResult, success or failure, as is.
 */
package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User
import com.evrinex.core.user.repository.UserRepositoryNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMyDetailsRemote(private val userRepository: UserRepositoryNew) {
  suspend fun execute(): ExecutionResult<User> {
    return withContext(Dispatchers.IO) { userRepository.getMyDetailsRemote() }
  }
}
