/*
 * Fetches FAQ data from the remote service and maps the response entities into core FAQ models,
 * wrapped in ExecutionResult. Each method follows the same pipeline: apiCall wraps the service
 * request, then toResource converts the entity payload into the model shape. The paged list keeps
 * the next page from the pagination block. Group and slug lookups return just the mapped list.
 */
package com.evrinex.data.faq.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.common.usecase.PaginationListResponse
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.faq.repository.FAQRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.faq.entity.FAQEntity

class FAQRepositoryImpl(
    private val service: EvrinexService
) : FAQRepository {

    /**
     * nextPage is null when the response has no pagination block or no next page.
     */
    override fun getFAQ(currentPage: Int): ExecutionResult<PaginationListResponse<FAQ>> =
        apiCall { service.getFAQ(currentPage) }
            .toResource { it: HydraEntityCollection<FAQEntity> ->
                PaginationListResponse(
                    data = it.hydraCollection.map { faqEntity ->
                        faqEntity.toModel()
                    },
                    nextPage = it.pagination?.nextPage
                )
            }

    override fun getFAQDetails(id: Long): ExecutionResult<FAQ> =
        apiCall { service.getFAQById(id) }
            .toResource { it: FAQEntity -> it.toModel() }

    /**
     * This maps the same way as getSlugFAQ and differs only in the service endpoint and key; any
     * pagination data is ignored.
     */
    override fun getFAQGroup(faqId: String): ExecutionResult<List<FAQ>> = apiCall { service.getFAQGroup(faqId) }
        .toResource { it: HydraEntityCollection<FAQEntity> ->
            it.hydraCollection.map { faqEntity ->
                faqEntity.toModel()
            }
        }

    override fun getSlugFAQ(slug: String): ExecutionResult<List<FAQ>> = apiCall { service.getFAQBySlug(slug) }
        .toResource { it: HydraEntityCollection<FAQEntity> ->
            it.hydraCollection.map { faqEntity ->
                faqEntity.toModel()
            }
        }
}
