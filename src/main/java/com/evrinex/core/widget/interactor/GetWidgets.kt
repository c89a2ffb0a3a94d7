/*
 * Fetches widgets for a user id and location string through the repository on the IO dispatcher;
 * callers invoke the instance like a function.
 */
package com.evrinex.core.widget.interactor

import com.evrinex.core.widget.repository.WidgetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetWidgets(private val widgetRepository: WidgetRepository) {

    suspend operator fun invoke(userId: Long, location: String) = withContext(Dispatchers.IO) {
        widgetRepository.getWidgets(userId, location)
    }
}
