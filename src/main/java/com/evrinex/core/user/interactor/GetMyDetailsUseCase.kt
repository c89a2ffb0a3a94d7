/*
 * Same IO-dispatched call as GetMyDetailsRemote but through getMyDetails; which source that reads
 * is decided inside the repository.
 */
package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.User
import com.evrinex.core.user.repository.UserRepositoryNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMyDetailsUseCase(private val userRepository: UserRepositoryNew) {

  suspend fun execute(): ExecutionResult<User> {
    return withContext(Dispatchers.IO) { userRepository.getMyDetails() }
  }
}
