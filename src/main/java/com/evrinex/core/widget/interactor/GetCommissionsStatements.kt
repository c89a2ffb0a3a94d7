/*
 * Use case that calls the repository's getCommissionsStatements on the IO dispatcher and returns
 * its result to the suspending caller.
 */
package com.evrinex.core.widget.interactor

import com.evrinex.core.widget.repository.WidgetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCommissionsStatements(private val widgetRepository: WidgetRepository) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        widgetRepository.getCommissionsStatements()
    }
}
