/*
 * Asks the repository to refresh cached catalogues for the given language codes on the IO
 * dispatcher.
 */
package com.evrinex.core.translate.usecase

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.translate.repository.CatalogueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCataloguesCacheUseCase constructor(
    private val catalogueRepository: CatalogueRepository,
) {
    suspend fun execute(langCodes: List<String>): ExecutionResult<Boolean> {
        return withContext(Dispatchers.IO) {
            // The repository's Boolean ExecutionResult passes through unchanged.
            catalogueRepository.updateCatalogues(langCodes)
        }
    }
}
