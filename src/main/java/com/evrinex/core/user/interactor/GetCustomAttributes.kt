/*
 * Fetches the list of custom attributes from UserRepositoryNew, running the call on Dispatchers.IO
 * and returning the repository's ExecutionResult unchanged.
 */
package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.core.user.repository.UserRepositoryNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCustomAttributes(private val repository: UserRepositoryNew) {

  suspend fun execute(): ExecutionResult<List<CustomAttribute>> {
    return withContext(Dispatchers.IO) { repository.dataAttributes() }
  }
}
