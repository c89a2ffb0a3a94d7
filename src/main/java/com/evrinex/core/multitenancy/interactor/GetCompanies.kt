package com.evrinex.core.multitenancy.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.multitenancy.repository.TenantsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [GetCompanies] returns list of companies from [TenantsRepository].
 * @constructor
 *
 * @param repository [TenantsRepository]
 */
class GetCompanies(private val repository: TenantsRepository) {
    /**
     * Invoke.
     * @return [ExecutionResult]
     */
    suspend operator fun invoke(): ExecutionResult<List<Company>> =
        withContext(Dispatchers.IO) {
            // withContext moves the repository call onto Dispatchers.IO, so callers may invoke
            // this from the main thread. The result is returned unchanged.
            repository.getCompanies()
        }
}
