/*
 * Fetches one FAQ by its numeric id, switching to the IO dispatcher so the repository call runs
 * off the caller's thread while execute suspends.
 */
package com.evrinex.core.faq.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.faq.repository.FAQRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFAQDetails(private val faqRepository: FAQRepository) {
    suspend fun execute(faqId: Long): ExecutionResult<FAQ> = withContext(Dispatchers.IO) {
        faqRepository.getFAQDetails(faqId)
    }
}
