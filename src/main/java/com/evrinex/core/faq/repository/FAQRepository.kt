/*
 * Contract for loading FAQs as a paged list, as one entry by numeric id, as a group by string id,
 * or as entries by slug.
 */
package com.evrinex.core.faq.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.common.usecase.PaginationListResponse
import com.evrinex.core.faq.model.FAQ

interface FAQRepository {
    fun getFAQ(currentPage: Int): ExecutionResult<PaginationListResponse<FAQ>>
    fun getFAQDetails(id: Long): ExecutionResult<FAQ>
    fun getFAQGroup(faqId: String): ExecutionResult<List<FAQ>>
    fun getSlugFAQ(slug: String): ExecutionResult<List<FAQ>>
}
