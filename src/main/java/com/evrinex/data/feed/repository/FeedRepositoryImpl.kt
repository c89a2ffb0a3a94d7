/*
 * Implements the feed repository over the shared network service. Each method runs one service
 * request inside apiCall and passes toResource a mapper that turns the returned entities into core
 * models, so callers get ExecutionResult values rather than raw response types.
 */
package com.evrinex.data.feed.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.feed.refactor.model.FeedFilterItem
import com.evrinex.core.feed.refactor.model.FeedItem
import com.evrinex.core.feed.repository.FeedRepository
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.feed.entity.FeedFilterItemEntity
import com.evrinex.data.feed.entity.FeedItemEntity
import com.evrinex.data.multitenancy.entity.CompanyEntity

class FeedRepositoryImpl(
    private val service: EvrinexService,
) : FeedRepository {

    /**
     * id may be null and is forwarded unchanged with page and types; items are read from the
     * response's hydraCollection field.
     */
    override fun fetchFeedItems(id: Long?, page: Int, types: List<String>): ExecutionResult<List<FeedItem>> =
        apiCall { service.getFeedItems(id, page, types) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map(FeedItemEntity::toModel)
        }

    override fun getCompanies(): ExecutionResult<List<Company>> =
        apiCall { service.getFeedCompanies() }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map(CompanyEntity::toModel)
        }

    /**
     * Unlike the other endpoints, this response is a bare list, so its entities are mapped
     * directly without a collection wrapper.
     */
    override fun getFeedFilterItems(): ExecutionResult<List<FeedFilterItem>> =
        apiCall { service.getFeedFilterItems() }.toResource { list ->
            list.map(FeedFilterItemEntity::toModel)
        }

    /**
     * Takes no id, and reads items from the hydraCollection field the same way fetchFeedItems
     * does.
     */
    override fun ownFeed(page: Int, types: List<String>): ExecutionResult<List<FeedItem>> =
        apiCall { service.getOwnFeed(page, types) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map(FeedItemEntity::toModel)
        }
}
