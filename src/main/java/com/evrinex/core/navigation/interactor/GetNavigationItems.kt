/*
 * Wraps a navigation repository call so callers can invoke the use case directly, and runs the
 * lookup on the IO dispatcher.
 */
package com.evrinex.core.navigation.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.navigation.model.NavigationItem
import com.evrinex.core.navigation.repository.NavigationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetNavigationItems(private val repository: NavigationRepository) {

    suspend operator fun invoke(
        remote: Boolean
    ): ExecutionResult<List<NavigationItem>> = withContext(Dispatchers.IO) {
        // The remote flag is passed through unchanged.
        repository.getNavigationItems(remote)
    }

}
