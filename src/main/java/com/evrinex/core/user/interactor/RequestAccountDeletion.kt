/*
 * Asks the repository for account deletion with no arguments after switching to the Dispatchers.IO
 * context, and returns the repository's ExecutionResult untouched.
 */
package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.repository.UserRepositoryNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestAccountDeletion(
    private val repository: UserRepositoryNew
) {

    suspend operator fun invoke(): ExecutionResult<Unit> {
        return withContext(Dispatchers.IO) {
            repository.requestAccountDeletion()
        }
    }
}
