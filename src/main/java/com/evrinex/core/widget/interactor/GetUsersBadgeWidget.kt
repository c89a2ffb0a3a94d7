/*
 * Runs the repository's badge widget lookup for a user id on the IO dispatcher and returns the
 * repository's result.
 */
package com.evrinex.core.widget.interactor

import com.evrinex.core.widget.repository.WidgetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUsersBadgeWidget(private val widgetRepository: WidgetRepository) {

    suspend fun execute(userId: Long) = withContext(Dispatchers.IO){
        widgetRepository.getUsersBadgeWidget(userId)
    }
}
