/*
 * Forwards a company id, password and auth type to the repository's company switch on the IO
 * dispatcher, returning the resulting user wrapped in an ExecutionResult.
 */
package com.evrinex.core.multitenancy.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.AuthType
import com.evrinex.core.multitenancy.repository.TenantsRepository
import com.evrinex.core.user.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [SwitchCompany] switches the user to another company.
 *
 * @param repository [TenantsRepository]
 */
class SwitchCompany(private val repository: TenantsRepository) {
    /**
     * Invoke.
     * @return [ExecutionResult]
     */
    suspend operator fun invoke(companyId: String, password: String, authMethod: AuthType): ExecutionResult<User> =
        withContext(Dispatchers.IO) {
            // Running inside withContext(Dispatchers.IO) lets callers invoke this from the main
            // thread; the repository's ExecutionResult is passed back unchanged.
            repository.switchCompany(companyId, password, authMethod)
        }
}
