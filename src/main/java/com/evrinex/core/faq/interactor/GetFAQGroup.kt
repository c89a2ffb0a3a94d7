/*
 * Looks up a list of FAQs for a string key, running the repository's group query on the IO
 * dispatcher and passing its result straight back.
 */
package com.evrinex.core.faq.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.faq.repository.FAQRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFAQGroup(private val faqRepository: FAQRepository) {

    suspend fun execute(faqId: String): ExecutionResult<List<FAQ>> = withContext(Dispatchers.IO) {
        faqRepository.getFAQGroup(faqId)
    }
}
