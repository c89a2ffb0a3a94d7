/*
 * Loads catalogues for the given language codes through the repository, running the call on the IO
 * dispatcher.
 */
package com.evrinex.core.translate.usecase

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.translate.model.Catalogue
import com.evrinex.core.translate.repository.CatalogueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCataloguesUseCase constructor(
    private val catalogueRepository: CatalogueRepository
) {
    suspend fun execute(langCodes: List<String>) : ExecutionResult<List<Catalogue>> {
        return withContext(Dispatchers.IO) {
            // The repository's ExecutionResult is returned as is, without mapping.
            catalogueRepository.getCatalogues(langCodes)
        }
    }
}
