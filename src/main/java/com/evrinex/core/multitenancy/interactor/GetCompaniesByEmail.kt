package com.evrinex.core.multitenancy.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.multitenancy.repository.TenantsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [GetCompaniesByEmail] returns list of companies available for user by email.
 *
 * @param repository [TenantsRepository]
 */
class GetCompaniesByEmail(private val repository: TenantsRepository) {
    /**
     * Invoke.
     * @return [ExecutionResult]
     */
    suspend operator fun invoke(email: String): ExecutionResult<List<Company>> =
        withContext(Dispatchers.IO) {
            // The email is passed through exactly as given, with no trimming or format check here.
            // The lookup runs on the IO dispatcher.
            repository.getCompaniesByEmail(email)
        }
}
