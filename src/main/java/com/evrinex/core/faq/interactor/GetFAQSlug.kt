/*
 * Resolves a slug to a list of FAQs by calling the repository's slug query on the IO dispatcher
 * and returning its result unchanged.
 */
package com.evrinex.core.faq.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.faq.repository.FAQRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFAQSlug(private val faqRepository: FAQRepository) {

    suspend fun execute(slug: String): ExecutionResult<List<FAQ>> = withContext(Dispatchers.IO) {
        faqRepository.getSlugFAQ(slug)
    }
}
