/*
 * Hands an EmailBody to the repository's sendEmail on the IO dispatcher and suspends the calling
 * coroutine until that call returns.
 */
package com.evrinex.core.widget.interactor

import com.evrinex.core.contact.EmailBody
import com.evrinex.core.widget.repository.WidgetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendEmail(private val widgetRepository: WidgetRepository) {

    suspend fun execute(body: EmailBody) = withContext(Dispatchers.IO) {
        widgetRepository.sendEmail(body)
    }
}
