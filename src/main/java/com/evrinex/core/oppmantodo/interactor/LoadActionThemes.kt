/*
 * Use case that loads the list of action themes on the IO dispatcher; withAppBarConfig is passed
 * to the repository unchanged.
 */
package com.evrinex.core.oppmantodo.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.model.ActionTheme
import com.evrinex.core.oppmantodo.repository.TorveFenToDoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadActionThemes(private val repo: TorveFenToDoRepository) {

    suspend operator fun invoke(withAppBarConfig: Boolean): ExecutionResult<List<ActionTheme>> = withContext(Dispatchers.IO) {
        repo.loadActionThemes(withAppBarConfig)
    }
}
