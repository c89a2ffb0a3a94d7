/*
 * Runs one paged FAQ lookup: execute hands the page number to the repository on the IO dispatcher
 * and returns its paginated result unchanged to the suspended caller.
 */
package com.evrinex.core.faq.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.common.usecase.PaginationListResponse
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.faq.repository.FAQRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFAQ(private val faqRepository: FAQRepository) {
    suspend fun execute(page: Int): ExecutionResult<PaginationListResponse<FAQ>> = withContext(Dispatchers.IO) {
        faqRepository.getFAQ(page)
    }
}
