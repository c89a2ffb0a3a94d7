/*
 * Turns each search request into one service call and maps the decoded hydra collection into the
 * matching domain result. Every method follows the same path: apiCall wraps the service call, then
 * toResource receives a HydraEntityCollection and a lambda that converts each entry with its
 * toModel. Most methods then wrap that list in a per-type result class. The class keeps no state
 * besides the injected service, so no call order is required and each call fetches afresh.
 */
package com.evrinex.data.search.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultBadge
import com.evrinex.core.search.model.SearchResultCommunity
import com.evrinex.core.search.model.SearchResultDiscussion
import com.evrinex.core.search.model.SearchResultDocument
import com.evrinex.core.search.model.SearchResultFAQ
import com.evrinex.core.search.model.SearchResultDrabeVex
import com.evrinex.core.search.model.SearchResultPost
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.core.search.model.SearchResultReward
import com.evrinex.core.search.model.SearchResultUser
import com.evrinex.core.search.model.SearchResultUserTask
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.search.entity.SearchPreviewEntity
import com.evrinex.data.search.entity.SearchResultBadgeEntity
import com.evrinex.data.search.entity.SearchResultCommunityEntity
import com.evrinex.data.search.entity.SearchResultDLEntity
import com.evrinex.data.search.entity.SearchResultDiscussionEntity
import com.evrinex.data.search.entity.SearchResultFAQEntity
import com.evrinex.data.search.entity.SearchResultFeedEntity
import com.evrinex.data.search.entity.SearchResultDrabeVexEntity
import com.evrinex.data.search.entity.SearchResultRewardEntity
import com.evrinex.data.search.entity.SearchResultUserEntity
import com.evrinex.data.search.entity.SearchResultUserTaskEntity


/**
 * Implements SearchRepository, so mapping from the entity classes to core models stays in this
 * data-layer class.
 */
class SearchRepositoryImpl(
    private val service: EvrinexService
) : SearchRepository {

    /**
     * Takes no page argument and returns a bare list of previews instead of a per-type wrapper.
     */
    override fun search(searchQuery: String): ExecutionResult<List<SearchResultPreview>> {
        // Only this method drops null entries before mapping, so a collection of [a, null, b]
        // yields two previews in the order a, b. The paged methods below call toModel on every
        // element as decoded, so their order and count match the response.
        return apiCall { service.search(searchQuery) }
            .toResource { data: HydraEntityCollection<SearchPreviewEntity> ->
                // preview entries pass through a library collection step before mapping
                data.hydraCollection.filterNotNull().map { it.toModel() }
            }
    }

    override fun searchBadge(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultBadge> {
        // Both page and query are forwarded unchanged and neither is checked here, so bounds and
        // empty queries are left to the service. For example, searchBadge("abc", 2) calls
        // service.searchBadges("abc", 2) and wraps the mapped list in SearchResultBadge.
        return apiCall { service.searchBadges(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultBadgeEntity> ->
                data.hydraCollection.map { it.toModel() }.let(::SearchResultBadge)
            }
    }

    override fun searchCommunity(searchQuery: String, page: Int): ExecutionResult<SearchResultCommunity> {
        // Same shape as searchBadge, and map keeps the server's order of results inside
        // SearchResultCommunity.
        return apiCall { service.searchCommunities(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultCommunityEntity> ->
                data.hydraCollection.map { it.toModel() }.let(::SearchResultCommunity)
            }
    }

    override fun searchDiscussion(searchQuery: String, page: Int): ExecutionResult<SearchResultDiscussion> {
        return apiCall { service.searchDiscussions(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultDiscussionEntity> ->
                data.hydraCollection.map { it.toModel() }.let(::SearchResultDiscussion)
            }
    }

    override fun searchDocument(searchQuery: String, page: Int): ExecutionResult<SearchResultDocument> {
        // Document results decode as SearchResultDLEntity, so the entity name differs from the
        // SearchResultDocument wrapper it fills.
        return apiCall { service.searchDocuments(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultDLEntity> ->
                data.hydraCollection.map { it.toModel() }.let(::SearchResultDocument)
            }
    }

    override fun searchFAQ(searchQuery: String, page: Int): ExecutionResult<SearchResultFAQ> {
        return apiCall { service.searchFAQ(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultFAQEntity> ->
                data.hydraCollection.map { it.toModel() }.let(::SearchResultFAQ)
            }
    }

    override fun searchDrabeVex(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultDrabeVex> {
        // Calls service.searchLearningPrograms and decodes entries as SearchResultDrabeVexEntity,
        // whose toModel hands off to the inner DrabeVexEntity.
        return apiCall { service.searchLearningPrograms(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultDrabeVexEntity> ->
                data.hydraCollection.map { it.toModel() }.let(::SearchResultDrabeVex)
            }
    }

    override fun searchPost(searchQuery: String, page: Int): ExecutionResult<SearchResultPost> {
        // Post results decode as SearchResultFeedEntity before being wrapped in SearchResultPost.
        return apiCall { service.searchPosts(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultFeedEntity> ->
                data.hydraCollection.map { it.toModel() }.let(::SearchResultPost)
            }
    }

    override fun searchReward(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultReward> {
        // Each SearchResultRewardEntity unwraps its "object" field, so SearchResultReward holds
        // plain RewardItem values.
        return apiCall { service.searchRewards(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultRewardEntity> ->
                data.hydraCollection.map { it.toModel() }.let(::SearchResultReward)
            }
    }

    override fun searchUser(searchQuery: String, page: Int): ExecutionResult<SearchResultUser> {
        return apiCall { service.searchUsers(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultUserEntity> ->
                data.hydraCollection.map { it.toModel() }.let(::SearchResultUser)
            }
    }

    override fun searchUserTask(
        searchQuery: String,
        page: Int
    ): ExecutionResult<List<SearchResultUserTask>> {
        // Unlike the other paged searches, this one returns the mapped list as is, with no wrapper
        // class. Each element may carry a null task or a null result model, taken from
        // SearchResultUserTaskEntity.
        return apiCall { service.searchTasks(searchQuery, page) }
            .toResource { data: HydraEntityCollection<SearchResultUserTaskEntity> ->
                data.hydraCollection.map { it.toModel() }
            }
    }
}
