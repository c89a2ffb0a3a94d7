/*
 * Passes a page number and a list of type strings to the repository's item lookup on the IO
 * dispatcher, returning its result as is.
 */
package com.evrinex.core.ncenter.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.repository.NCenterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetNotifications(private val repository: NCenterRepository) {

    suspend operator fun invoke(
        page: Int,
        types: List<String>
    ): ExecutionResult<List<NCenterItem>> = withContext(Dispatchers.IO) {
        // Neither argument is checked here.
        repository.getNCenterItems(page, types)
    }

}
